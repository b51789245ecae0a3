/*
 * Keeps direct references to the views of the fragment_room_pager layout so callers can reach them
 * without repeated lookups. Both inflate methods end in bind, and bind can also be called on a
 * root that is already inflated. bind looks up each required child by id and stops at the first
 * one that is absent, throwing with that id's resource name. Otherwise it hands every view to the
 * private constructor, so a binding that gets built never holds a null field.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class FragmentRoomPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind fills it by casting the root to LinearLayout, not by
   * looking up an id.
   */
  @NonNull
  public final LinearLayout flContainer;

  @NonNull
  public final ImageView ivNoDevice;

  @NonNull
  public final RecyclerView recyclerDevice;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlRoomNoDevice;

  @NonNull
  public final TextView tvNoDeviceContent;

  @NonNull
  public final TextView tvRoomAddDevice;

  private FragmentRoomPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flContainer, @NonNull ImageView ivNoDevice,
      @NonNull RecyclerView recyclerDevice, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlRoomNoDevice, @NonNull TextView tvNoDeviceContent,
      @NonNull TextView tvRoomAddDevice) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivNoDevice = ivNoDevice;
    this.recyclerDevice = recyclerDevice;
    this.refreshLayout = refreshLayout;
    this.rlRoomNoDevice = rlRoomNoDevice;
    this.tvNoDeviceContent = tvNoDeviceContent;
    this.tvRoomAddDevice = tvRoomAddDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance as flContainer.
    return rootView;
  }

  @NonNull
  public static FragmentRoomPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while false keeps inflate from
    // attaching it, since attaching is done by hand below. When attachToParent is true, parent
    // must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_room_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPagerBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout flContainer = (LinearLayout) rootView;
      id = R.id.iv_no_device;
      // findViewById searches the root and its descendants, and the assignment casts the match to
      // the field's type.
      ImageView ivNoDevice = rootView.findViewById(id);
      if (ivNoDevice == null) {
        break missingId;
      }

      id = R.id.recycler_device;
      RecyclerView recyclerDevice = rootView.findViewById(id);
      if (recyclerDevice == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_room_no_device;
      RelativeLayout rlRoomNoDevice = rootView.findViewById(id);
      if (rlRoomNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_device_content;
      TextView tvNoDeviceContent = rootView.findViewById(id);
      if (tvNoDeviceContent == null) {
        break missingId;
      }

      id = R.id.tv_room_add_device;
      TextView tvRoomAddDevice = rootView.findViewById(id);
      if (tvRoomAddDevice == null) {
        break missingId;
      }

      return new FragmentRoomPagerBinding((LinearLayout) rootView, flContainer, ivNoDevice,
          recyclerDevice, refreshLayout, rlRoomNoDevice, tvNoDeviceContent, tvRoomAddDevice);
    }
    // This code is reached only through a break, so id names the first missing view in lookup
    // order. getResourceName turns that int into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
