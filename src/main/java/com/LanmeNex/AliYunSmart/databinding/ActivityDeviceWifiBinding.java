/*
 * Holds typed references to the nine required views of the activity_device_wifi layout, including
 * the password EditText and the toggle ImageView. Each inflate overload routes through bind, and
 * bind can also wrap a view tree inflated elsewhere. bind checks the ids one by one in a fixed
 * order and fails on the first absent one, giving its resource name. Otherwise it builds the
 * holder around a RelativeLayout root, with every field final and set only in the private
 * constructor.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityDeviceWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceWifiTip;

  /**
   * bind's typed lookup makes the view under R.id.et_device_wifi_password an EditText; a plain
   * TextView or other widget there fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  public final EditText etDeviceWifiPassword;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final RelativeLayout rlDeviceWifiBack;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Looked up as a LinearLayout, so split_line must be declared in the layout as a LinearLayout or
   * a subclass of it.
   */
  @NonNull
  public final LinearLayout splitLine;

  @NonNull
  public final TextView tvChangeWifi;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeviceWifiName;

  /**
   * Private, so callers get instances only through bind, after every child has been checked
   * against null.
   */
  private ActivityDeviceWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceWifiTip, @NonNull EditText etDeviceWifiPassword,
      @NonNull ImageView ivToggle, @NonNull RelativeLayout rlDeviceWifiBack,
      @NonNull RelativeLayout rlTitle, @NonNull LinearLayout splitLine,
      @NonNull TextView tvChangeWifi, @NonNull TextView tvConfirm,
      @NonNull TextView tvDeviceWifiName) {
    this.rootView = rootView;
    this.deviceWifiTip = deviceWifiTip;
    this.etDeviceWifiPassword = etDeviceWifiPassword;
    this.ivToggle = ivToggle;
    this.rlDeviceWifiBack = rlDeviceWifiBack;
    this.rlTitle = rlTitle;
    this.splitLine = splitLine;
    this.tvChangeWifi = tvChangeWifi;
    this.tvConfirm = tvConfirm;
    this.tvDeviceWifiName = tvDeviceWifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root has no container LayoutParams
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater hands back the layout root for bind
    // instead of the parent; attachToParent set to true then calls addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_device_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: with iv_toggle absent, device_wifi_tip and et_device_wifi_password are found, the
    // break happens with id holding R.id.iv_toggle, and the six later ids are not searched.
    missingId: {
      id = R.id.device_wifi_tip;
      // findViewById searches the whole subtree under rootView, so nesting depth in the layout
      // does not matter.
      TextView deviceWifiTip = rootView.findViewById(id);
      if (deviceWifiTip == null) {
        break missingId;
      }

      id = R.id.et_device_wifi_password;
      EditText etDeviceWifiPassword = rootView.findViewById(id);
      if (etDeviceWifiPassword == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      ImageView ivToggle = rootView.findViewById(id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.rl_device_wifi_back;
      RelativeLayout rlDeviceWifiBack = rootView.findViewById(id);
      if (rlDeviceWifiBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.split_line;
      LinearLayout splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_change_wifi;
      TextView tvChangeWifi = rootView.findViewById(id);
      if (tvChangeWifi == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_device_wifi_name;
      TextView tvDeviceWifiName = rootView.findViewById(id);
      if (tvDeviceWifiName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new ActivityDeviceWifiBinding((RelativeLayout) rootView, deviceWifiTip,
          etDeviceWifiPassword, ivToggle, rlDeviceWifiBack, rlTitle, splitLine, tvChangeWifi,
          tvConfirm, tvDeviceWifiName);
    }
    // getResourceName expands the failing id into package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
