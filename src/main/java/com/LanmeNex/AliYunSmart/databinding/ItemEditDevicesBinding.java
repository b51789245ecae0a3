/*
 * Gives typed access to the views of the item_edit_devices layout, whose root is a LinearLayout.
 * It holds two images, a connection-status text and a name text. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the four children in a fixed order. If any
 * is missing, it throws instead of returning a partly filled binding.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ItemEditDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Holds the root LinearLayout again, so it and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout llEditDeviceSelect;

  @NonNull
  public final TextView tvDeviceConnectStatus;

  @NonNull
  public final TextView tvDeviceName;

  private ItemEditDevicesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSelected, @NonNull LinearLayout llEditDeviceSelect,
      @NonNull TextView tvDeviceConnectStatus, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSelected = ivSelected;
    this.llEditDeviceSelect = llEditDeviceSelect;
    this.tvDeviceConnectStatus = tvDeviceConnectStatus;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params from the layout are dropped until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; passing false keeps the returned view as the item
    // root, which bind needs.
    View root = inflater.inflate(R.layout.item_edit_devices, parent, false);
    // parent must be non-null whenever this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditDevicesBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's id.
    int id;
    missingId: {
      // The lookups run in the order iv_logo, iv_selected, tv_device_connect_status,
      // tv_device_name, and the first missing one ends the block. If both iv_selected and
      // tv_device_name are absent, only iv_selected is named in the exception.
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      // Cast rather than looked up, because the selectable container is the root; a root of
      // another type throws ClassCastException here.
      LinearLayout llEditDeviceSelect = (LinearLayout) rootView;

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

      return new ItemEditDevicesBinding((LinearLayout) rootView, ivLogo, ivSelected,
          llEditDeviceSelect, tvDeviceConnectStatus, tvDeviceName);
    }
    // getResourceName gives the full package:type/name form of the id recorded at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
