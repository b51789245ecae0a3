/*
 * Keeps direct references to the views of the item_action_list layout, whose root is a
 * ConstraintLayout. The inflate methods inflate that layout and end in bind. bind casts the root,
 * then looks up the two text views by id, throwing with the resource name of the first one that is
 * missing.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ItemActionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, cast in bind, so it and getRoot() refer to one object.
   */
  @NonNull
  public final ConstraintLayout clListItemMain;

  @NonNull
  public final TextView tvItemDeviceName;

  @NonNull
  public final TextView tvItemDeviceState;

  private ItemActionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListItemMain, @NonNull TextView tvItemDeviceName,
      @NonNull TextView tvItemDeviceState) {
    this.rootView = rootView;
    this.clListItemMain = clListItemMain;
    this.tvItemDeviceName = tvItemDeviceName;
    this.tvItemDeviceState = tvItemDeviceState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params, while false defers attaching to the explicit addView below.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_action_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionListBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // This cast comes first, so a root of another type throws ClassCastException before either
      // id is checked.
      ConstraintLayout clListItemMain = (ConstraintLayout) rootView;
      id = R.id.tv_item_device_name;
      TextView tvItemDeviceName = rootView.findViewById(id);
      if (tvItemDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_item_device_state;
      TextView tvItemDeviceState = rootView.findViewById(id);
      if (tvItemDeviceState == null) {
        break missingId;
      }

      return new ItemActionListBinding((ConstraintLayout) rootView, clListItemMain,
          tvItemDeviceName, tvItemDeviceState);
    }
    // id holds the lookup that failed. For example, if tv_item_device_state is absent, the name
    // lookup succeeds and the message names tv_item_device_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
