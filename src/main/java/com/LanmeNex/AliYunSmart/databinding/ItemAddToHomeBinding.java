/*
 * Gives typed access to the views of the item_add_to_home layout, so callers reach the icon and
 * name without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each child by id and builds the instance. bind can also be called on a root
 * that was inflated elsewhere.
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

public final class ItemAddToHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemDeviceIcon;

  /**
   * Holds the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final RelativeLayout rlAddToHomeItem;

  @NonNull
  public final TextView tvDeviceName;

  private ItemAddToHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemDeviceIcon, @NonNull RelativeLayout rlAddToHomeItem,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivItemDeviceIcon = ivItemDeviceIcon;
    this.rlAddToHomeItem = rlAddToHomeItem;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddToHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's own root layout_ attributes are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddToHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through the explicit addView
    // below, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_add_to_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddToHomeBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's id.
    int id;
    missingId: {
      id = R.id.iv_item_device_icon;
      ImageView ivItemDeviceIcon = rootView.findViewById(id);
      if (ivItemDeviceIcon == null) {
        break missingId;
      }

      // The root itself is the item container, so no lookup is done; a root that is not a
      // RelativeLayout fails this cast with ClassCastException.
      RelativeLayout rlAddToHomeItem = (RelativeLayout) rootView;

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemAddToHomeBinding((RelativeLayout) rootView, ivItemDeviceIcon, rlAddToHomeItem,
          tvDeviceName);
    }
    // If tv_device_name is absent, the block is left with id equal to R.id.tv_device_name, and the
    // exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
