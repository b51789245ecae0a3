/*
 * Gives typed access to the views of the item_device_action_list layout: an icon, a name text and
 * the RelativeLayout root. Both inflate overloads inflate the layout and pass its root to bind.
 * bind checks the two required children in order, icon then name. It builds the instance only when
 * both exist.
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

public final class ItemDeviceActionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemDeviceIcon;

  /**
   * Refers to the same RelativeLayout as rootView; bind never looks it up separately.
   */
  @NonNull
  public final RelativeLayout rlListDeviceItem;

  @NonNull
  public final TextView tvItemDeviceName;

  private ItemDeviceActionListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemDeviceIcon, @NonNull RelativeLayout rlListDeviceItem,
      @NonNull TextView tvItemDeviceName) {
    this.rootView = rootView;
    this.ivItemDeviceIcon = ivItemDeviceIcon;
    this.rlListDeviceItem = rlListDeviceItem;
    this.tvItemDeviceName = tvItemDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so the returned view is always the layout's root,
    // which bind requires.
    View root = inflater.inflate(R.layout.item_device_action_list, parent, false);
    // A true flag with a null parent throws from addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceActionListBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's id.
    int id;
    missingId: {
      id = R.id.iv_item_device_icon;
      ImageView ivItemDeviceIcon = rootView.findViewById(id);
      if (ivItemDeviceIcon == null) {
        break missingId;
      }

      // Taken from the root by cast; this only succeeds when the layout's root element is a
      // RelativeLayout.
      RelativeLayout rlListDeviceItem = (RelativeLayout) rootView;

      id = R.id.tv_item_device_name;
      TextView tvItemDeviceName = rootView.findViewById(id);
      if (tvItemDeviceName == null) {
        break missingId;
      }

      return new ItemDeviceActionListBinding((RelativeLayout) rootView, ivItemDeviceIcon,
          rlListDeviceItem, tvItemDeviceName);
    }
    // For example, a layout that has the icon but lacks tv_item_device_name gets here with id set
    // to R.id.tv_item_device_name, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
