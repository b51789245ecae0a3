/*
 * Binds seven child views by id as typed final fields beside the LinearLayout root. inflate builds
 * the view tree and hands it to bind. bind looks each id up in field order and stops at the first
 * miss, throwing a NullPointerException with that view's resource name, so every constructed
 * binding has all fields non-null.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ItemRecyclerDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceGotoControl;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPowerStatus;

  @NonNull
  public final RelativeLayout rlDeviceGotoControl;

  @NonNull
  public final RelativeLayout rlDeviceSwitch;

  @NonNull
  public final TextView tvDeviceConnectStatus;

  @NonNull
  public final TextView tvDeviceName;

  private ItemRecyclerDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceGotoControl, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPowerStatus, @NonNull RelativeLayout rlDeviceGotoControl,
      @NonNull RelativeLayout rlDeviceSwitch, @NonNull TextView tvDeviceConnectStatus,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceGotoControl = ivDeviceGotoControl;
    this.ivLogo = ivLogo;
    this.ivPowerStatus = ivPowerStatus;
    this.rlDeviceGotoControl = rlDeviceGotoControl;
    this.rlDeviceSwitch = rlDeviceSwitch;
    this.tvDeviceConnectStatus = tvDeviceConnectStatus;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the inflater returns this item's root.
    // With true it would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_recycler_device, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so the first missing view decides the message: if iv_logo and
      // tv_device_name were both absent, only iv_logo is reported.
      id = R.id.iv_device_goto_control;
      ImageView ivDeviceGotoControl = rootView.findViewById(id);
      if (ivDeviceGotoControl == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_power_status;
      ImageView ivPowerStatus = rootView.findViewById(id);
      if (ivPowerStatus == null) {
        break missingId;
      }

      id = R.id.rl_device_goto_control;
      RelativeLayout rlDeviceGotoControl = rootView.findViewById(id);
      if (rlDeviceGotoControl == null) {
        break missingId;
      }

      id = R.id.rl_device_switch;
      RelativeLayout rlDeviceSwitch = rootView.findViewById(id);
      if (rlDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_status;
      TextView tvDeviceConnectStatus = rootView.findViewById(id);
      if (tvDeviceConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so bind needs a root of that type; any other type
      // throws ClassCastException after all seven lookups have passed.
      return new ItemRecyclerDeviceBinding((LinearLayout) rootView, ivDeviceGotoControl, ivLogo,
          ivPowerStatus, rlDeviceGotoControl, rlDeviceSwitch, tvDeviceConnectStatus, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
