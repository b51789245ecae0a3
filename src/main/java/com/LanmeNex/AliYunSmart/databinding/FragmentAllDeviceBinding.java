/*
 * Holds typed references to the views of the fragment_all_device layout, so a fragment can reach
 * them without its own lookups. A caller gets an instance either from one of the two inflate
 * methods, which both end in bind, or by passing an already inflated root straight to bind. bind
 * checks each required child by ID in a fixed order and throws at the first one that is absent, so
 * a binding only exists when every field is non-null. getRoot hands back the LinearLayout root for
 * the fragment to return as its view.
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

public final class FragmentAllDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind casts the root itself into this field instead of
   * looking it up by ID.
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

  private FragmentAllDeviceBinding(@NonNull LinearLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned View is the layout's own root rather than
    // the parent; a non-null parent still supplies layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_all_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // just tried, which the code after the block uses to build the error message.
    missingId: {
      // The root must be a LinearLayout, or this cast throws ClassCastException before any child
      // is looked up.
      LinearLayout flContainer = (LinearLayout) rootView;

      id = R.id.iv_no_device;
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

      return new FragmentAllDeviceBinding((LinearLayout) rootView, flContainer, ivNoDevice,
          recyclerDevice, refreshLayout, rlRoomNoDevice, tvNoDeviceContent, tvRoomAddDevice);
    }
    // getResourceName turns the int ID into its readable resource name. For example, if
    // iv_no_device is found but recycler_device is not, the break leaves id set to
    // R.id.recycler_device, so the message names that view and not one checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
