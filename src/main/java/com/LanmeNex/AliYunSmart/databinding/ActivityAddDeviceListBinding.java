/*
 * Wraps the add-device list screen, a LinearLayout root holding a RecyclerView and a back row.
 * Both inflate overloads load R.layout.activity_add_device_list and pass the root to bind. bind
 * finds the two children by id and returns the binding only when both exist; otherwise it throws a
 * NullPointerException with the missing resource's name.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityAddDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addDevicesRecyclerView;

  @NonNull
  public final RelativeLayout rlAddDevicesBack;

  /**
   * Private so that construction goes through bind, which checks both children first.
   */
  private ActivityAddDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addDevicesRecyclerView,
      @NonNull RelativeLayout rlAddDevicesBack) {
    this.rootView = rootView;
    this.addDevicesRecyclerView = addDevicesRecyclerView;
    this.rlAddDevicesBack = rlAddDevicesBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, not the parent; attachment is done by the
    // addView call below when requested.
    View root = inflater.inflate(R.layout.activity_add_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break from inside leaves id set to the view that was not found; a normal exit returns a
    // fully bound object.
    missingId: {
      // The RecyclerView is looked up first, so it is the one reported if both views are missing.
      id = R.id.add_devices_recyclerView;
      RecyclerView addDevicesRecyclerView = rootView.findViewById(id);
      if (addDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_add_devices_back;
      RelativeLayout rlAddDevicesBack = rootView.findViewById(id);
      if (rlAddDevicesBack == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ActivityAddDeviceListBinding((LinearLayout) rootView, addDevicesRecyclerView,
          rlAddDevicesBack);
    }
    // Converts the numeric id to its resource name so the exception text identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
