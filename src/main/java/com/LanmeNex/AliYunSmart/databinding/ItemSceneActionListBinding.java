/*
 * Inflates the scene action list item, whose root is a RelativeLayout, and binds two images and
 * two texts from it by id. inflate hands the new tree to bind, which checks the ids in field order
 * and throws a NullPointerException naming the first missing one. rlActionListItem takes no id at
 * all, since it is the root itself.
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

public final class ItemSceneActionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSceneActionIcon;

  @NonNull
  public final RelativeLayout rlActionListItem;

  @NonNull
  public final TextView tvItemDeviceName;

  @NonNull
  public final TextView tvItemDeviceValue;

  private ItemSceneActionListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivSceneActionIcon, @NonNull RelativeLayout rlActionListItem,
      @NonNull TextView tvItemDeviceName, @NonNull TextView tvItemDeviceValue) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivSceneActionIcon = ivSceneActionIcon;
    this.rlActionListItem = rlActionListItem;
    this.tvItemDeviceName = tvItemDeviceName;
    this.tvItemDeviceValue = tvItemDeviceValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneActionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item root whatever attachToParent says; the parent, if any,
    // supplies layout params only.
    View root = inflater.inflate(R.layout.item_scene_action_list, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneActionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_scene_action_icon;
      ImageView ivSceneActionIcon = rootView.findViewById(id);
      if (ivSceneActionIcon == null) {
        break missingId;
      }

      // rlActionListItem and getRoot() are the same object, so a change made through one is seen
      // through the other. A root that is not a RelativeLayout fails this cast.
      RelativeLayout rlActionListItem = (RelativeLayout) rootView;

      id = R.id.tv_item_device_name;
      TextView tvItemDeviceName = rootView.findViewById(id);
      if (tvItemDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_item_device_value;
      TextView tvItemDeviceValue = rootView.findViewById(id);
      if (tvItemDeviceValue == null) {
        break missingId;
      }

      return new ItemSceneActionListBinding((RelativeLayout) rootView, ivArrow, ivSceneActionIcon,
          rlActionListItem, tvItemDeviceName, tvItemDeviceValue);
    }
    // If iv_arrow is present but iv_scene_action_icon is not, id holds iv_scene_action_icon here,
    // and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
