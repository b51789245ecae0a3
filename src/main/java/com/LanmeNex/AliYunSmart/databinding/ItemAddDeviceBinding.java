/*
 * Keeps direct references to the views of the item_add_device layout, whose root is a
 * RelativeLayout. Both inflate methods end in bind, which can also be called on a root that is
 * already inflated. bind looks up three child views in a fixed order and throws with the resource
 * name of the first one missing. Only after all three are found does it cast the root and build
 * the binding.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceAdd;

  @NonNull
  public final ImageView ivItemDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  private ItemAddDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDeviceAdd,
      @NonNull ImageView ivItemDeviceIcon, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceAdd = ivDeviceAdd;
    this.ivItemDeviceIcon = ivItemDeviceIcon;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while false keeps inflate from attaching. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // The root is not checked or cast before these lookups. Each findViewById result is cast to
      // the field's type, so a view of the wrong class throws ClassCastException at its
      // assignment.
      id = R.id.iv_device_add;
      ImageView ivDeviceAdd = rootView.findViewById(id);
      if (ivDeviceAdd == null) {
        break missingId;
      }

      id = R.id.iv_item_device_icon;
      ImageView ivItemDeviceIcon = rootView.findViewById(id);
      if (ivItemDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a missing child is reported before any
      // mismatch in the root's type.
      return new ItemAddDeviceBinding((RelativeLayout) rootView, ivDeviceAdd, ivItemDeviceIcon,
          tvDeviceName);
    }
    // Reached only through a break, so id names the first absent view. For example, if only
    // tv_device_name is missing, both image lookups succeed and the message names tv_device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
