/*
 * Gives typed access to the item_place_setting_list layout: a RelativeLayout root with a device
 * icon, a move image and a device name text. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the icon, the move image and the name in that order. It also
 * reuses the root as rlListDeviceItem.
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

public final class ItemPlaceSettingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemDeviceIcon;

  @NonNull
  public final ImageView ivMove;

  /**
   * Same object as rootView; it comes from casting the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout rlListDeviceItem;

  @NonNull
  public final TextView tvItemDeviceName;

  private ItemPlaceSettingListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemDeviceIcon, @NonNull ImageView ivMove,
      @NonNull RelativeLayout rlListDeviceItem, @NonNull TextView tvItemDeviceName) {
    this.rootView = rootView;
    this.ivItemDeviceIcon = ivItemDeviceIcon;
    this.ivMove = ivMove;
    this.rlListDeviceItem = rlListDeviceItem;
    this.tvItemDeviceName = tvItemDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and root layout params are not applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root that bind expects.
    View root = inflater.inflate(R.layout.item_place_setting_list, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceSettingListBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's id.
    int id;
    missingId: {
      id = R.id.iv_item_device_icon;
      ImageView ivItemDeviceIcon = rootView.findViewById(id);
      if (ivItemDeviceIcon == null) {
        break missingId;
      }

      // A layout with the icon but no iv_move stops here, and iv_move is reported even if the name
      // view is missing too.
      id = R.id.iv_move;
      ImageView ivMove = rootView.findViewById(id);
      if (ivMove == null) {
        break missingId;
      }

      // The root is cast before the name lookup, so a non-RelativeLayout root throws here rather
      // than reporting a missing tv_item_device_name.
      RelativeLayout rlListDeviceItem = (RelativeLayout) rootView;

      id = R.id.tv_item_device_name;
      TextView tvItemDeviceName = rootView.findViewById(id);
      if (tvItemDeviceName == null) {
        break missingId;
      }

      return new ItemPlaceSettingListBinding((RelativeLayout) rootView, ivItemDeviceIcon, ivMove,
          rlListDeviceItem, tvItemDeviceName);
    }
    // The message names the first missing id in lookup order, as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
