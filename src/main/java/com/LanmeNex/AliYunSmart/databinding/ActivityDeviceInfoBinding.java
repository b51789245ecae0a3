/*
 * Holds typed references to the views of the activity_device_info layout, so callers can reach
 * them without their own findViewById lookups. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each required child by id in a fixed order and either constructs
 * the holder or throws, naming the first absent view. The root must be a LinearLayout and all nine
 * children must exist. The only state is the final fields, each set once in the private
 * constructor.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is private, so callers reach it only
   * through the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is one child found under rootView by its R.id during bind, and none is
   * null once construction succeeds.
   */
  @NonNull
  public final CustomTitleBar ctbDeviceSettings;

  @NonNull
  public final RelativeLayout rlDeviceDelete;

  @NonNull
  public final RelativeLayout rlDeviceName;

  @NonNull
  public final RelativeLayout rlMessageHistory;

  @NonNull
  public final TextView tvBindingTimeContent;

  @NonNull
  public final TextView tvDeviceIdContent;

  @NonNull
  public final TextView tvDeviceNameContent;

  @NonNull
  public final TextView tvIpAddressContent;

  @NonNull
  public final TextView tvMacAddressContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar ctbDeviceSettings, @NonNull RelativeLayout rlDeviceDelete,
      @NonNull RelativeLayout rlDeviceName, @NonNull RelativeLayout rlMessageHistory,
      @NonNull TextView tvBindingTimeContent, @NonNull TextView tvDeviceIdContent,
      @NonNull TextView tvDeviceNameContent, @NonNull TextView tvIpAddressContent,
      @NonNull TextView tvMacAddressContent) {
    this.rootView = rootView;
    this.ctbDeviceSettings = ctbDeviceSettings;
    this.rlDeviceDelete = rlDeviceDelete;
    this.rlDeviceName = rlDeviceName;
    this.rlMessageHistory = rlMessageHistory;
    this.tvBindingTimeContent = tvBindingTimeContent;
    this.tvDeviceIdContent = tvDeviceIdContent;
    this.tvDeviceNameContent = tvDeviceNameContent;
    this.tvIpAddressContent = tvIpAddressContent;
    this.tvMacAddressContent = tvMacAddressContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no LayoutParams from a
   * container and the caller must add it to one.
   */
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that the inflater returns the layout's own root
    // rather than the parent, and bind receives that root; a non-null parent still supplies the
    // root's LayoutParams. attachToParent set to true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, with rl_device_name absent from the layout, ctb_device_settings and
    // rl_device_delete are found, the third lookup breaks with id equal to R.id.rl_device_name,
    // and the six later views are never searched.
    missingId: {
      id = R.id.ctb_device_settings;
      // findViewById searches rootView itself and all its descendants, so these views may sit at
      // any depth of the layout.
      CustomTitleBar ctbDeviceSettings = rootView.findViewById(id);
      if (ctbDeviceSettings == null) {
        break missingId;
      }

      id = R.id.rl_device_delete;
      RelativeLayout rlDeviceDelete = rootView.findViewById(id);
      if (rlDeviceDelete == null) {
        break missingId;
      }

      id = R.id.rl_device_name;
      RelativeLayout rlDeviceName = rootView.findViewById(id);
      if (rlDeviceName == null) {
        break missingId;
      }

      id = R.id.rl_message_history;
      RelativeLayout rlMessageHistory = rootView.findViewById(id);
      if (rlMessageHistory == null) {
        break missingId;
      }

      id = R.id.tv_binding_time_content;
      TextView tvBindingTimeContent = rootView.findViewById(id);
      if (tvBindingTimeContent == null) {
        break missingId;
      }

      id = R.id.tv_device_id_content;
      TextView tvDeviceIdContent = rootView.findViewById(id);
      if (tvDeviceIdContent == null) {
        break missingId;
      }

      id = R.id.tv_device_name_content;
      TextView tvDeviceNameContent = rootView.findViewById(id);
      if (tvDeviceNameContent == null) {
        break missingId;
      }

      id = R.id.tv_ip_address_content;
      TextView tvIpAddressContent = rootView.findViewById(id);
      if (tvIpAddressContent == null) {
        break missingId;
      }

      id = R.id.tv_mac_address_content;
      TextView tvMacAddressContent = rootView.findViewById(id);
      if (tvMacAddressContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast then requires the root to be a
      // LinearLayout, and any other root type fails here with a ClassCastException instead of the
      // missing-view error.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, ctbDeviceSettings,
          rlDeviceDelete, rlDeviceName, rlMessageHistory, tvBindingTimeContent, tvDeviceIdContent,
          tvDeviceNameContent, tvIpAddressContent, tvMacAddressContent);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // names the layout id instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
