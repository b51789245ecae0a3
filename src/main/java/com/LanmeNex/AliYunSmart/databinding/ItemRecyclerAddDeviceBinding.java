/*
 * Inflates the add-device list item layout and keeps typed references to its icon, its type-name
 * text and its root, so callers reach them without their own lookups. Both inflate overloads end
 * in bind, which checks each required id in turn. It throws a NullPointerException naming the
 * first absent one, so a returned instance never holds a null view.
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

public final class ItemRecyclerAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceAddIcon;

  @NonNull
  public final LinearLayout llGotoAdd;

  @NonNull
  public final TextView tvDeviceTypeName;

  private ItemRecyclerAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceAddIcon, @NonNull LinearLayout llGotoAdd,
      @NonNull TextView tvDeviceTypeName) {
    this.rootView = rootView;
    this.ivDeviceAddIcon = ivDeviceAddIcon;
    this.llGotoAdd = llGotoAdd;
    this.tvDeviceTypeName = tvDeviceTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the item root instead of the parent. The parent only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.item_recycler_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_device_add_icon;
      ImageView ivDeviceAddIcon = rootView.findViewById(id);
      if (ivDeviceAddIcon == null) {
        break missingId;
      }

      // No lookup here: llGotoAdd is the root itself, so it and getRoot() are the same
      // LinearLayout.
      LinearLayout llGotoAdd = (LinearLayout) rootView;

      id = R.id.tv_device_type_name;
      TextView tvDeviceTypeName = rootView.findViewById(id);
      if (tvDeviceTypeName == null) {
        break missingId;
      }

      return new ItemRecyclerAddDeviceBinding((LinearLayout) rootView, ivDeviceAddIcon, llGotoAdd,
          tvDeviceTypeName);
    }
    // id still holds the value set just before the break, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
