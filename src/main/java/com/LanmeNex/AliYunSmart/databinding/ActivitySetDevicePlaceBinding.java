/*
 * Binds R.layout.activity_set_device_place. bind finds the back RelativeLayout and the
 * RecyclerView by ID and stops with an exception naming the first missing ID. Otherwise it wraps
 * both views and the LinearLayout root in a binding whose fields never change, reached through
 * getRoot and two public fields.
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

/**
 * 设备位置设置界面绑定类
 */
public final class ActivitySetDevicePlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;//设备设置位置的根布局。

  /**
   * 设备设置位置的返回布局
   */
  @NonNull
  public final RelativeLayout rlSetDevicePlaceBack;

  /**
   * 设备设置位置的RecyclerView视图。
   */
  @NonNull
  public final RecyclerView setDevicePlaceRecyclerView;

  /**
   * Called only from bind after both lookups returned non-null views.
   */
  private ActivitySetDevicePlaceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSetDevicePlaceBack,
      @NonNull RecyclerView setDevicePlaceRecyclerView) {
    this.rootView = rootView;
    this.rlSetDevicePlaceBack = rlSetDevicePlaceBack;
    this.setDevicePlaceRecyclerView = setDevicePlaceRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDevicePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated detached and added afterwards; a true attachToParent with a null
   * parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivitySetDevicePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_device_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDevicePlaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks to the throw, and id still holds the ID that was not found.
    missingId: {
      id = R.id.rl_set_device_place_back;
      RelativeLayout rlSetDevicePlaceBack = rootView.findViewById(id);
      if (rlSetDevicePlaceBack == null) {
        break missingId;
      }

      id = R.id.set_device_place_recyclerView;
      // bind sets no adapter on this RecyclerView, so the caller must attach one before it shows
      // any rows.
      RecyclerView setDevicePlaceRecyclerView = rootView.findViewById(id);
      if (setDevicePlaceRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivitySetDevicePlaceBinding((LinearLayout) rootView, rlSetDevicePlaceBack,
          setDevicePlaceRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
