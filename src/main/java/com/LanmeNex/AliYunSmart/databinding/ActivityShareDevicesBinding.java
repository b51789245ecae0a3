/*
 * Binds R.layout.activity_share_devices, a RelativeLayout root holding a title-bar layout, a back
 * button layout and a RecyclerView. bind finds the three views by ID in a fixed order, throws for
 * the first one missing, and otherwise stores them in final fields read through getRoot and the
 * public fields.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

/**
 * 分享列表界面绑定类
 */
public final class ActivityShareDevicesBinding implements ViewBinding {
  /**
   * Held as RelativeLayout because bind casts the root to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;
  /**
   * 标题栏布局
   */
  @NonNull
  public final RelativeLayout ctbShare;
  /**
   * 是返回按钮的 RelativeLayout 控件
   */
  @NonNull
  public final RelativeLayout rlShareDeviceBack;

  //用于展示分享设备列表的 RecyclerView 控件。
  @NonNull
  public final RecyclerView rvShareDevice;

  /**
   * Reached only from bind once all three lookups have succeeded, so every field is non-null.
   */
  private ActivityShareDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ctbShare, @NonNull RelativeLayout rlShareDeviceBack,
      @NonNull RecyclerView rvShareDevice) {
    this.rootView = rootView;
    this.ctbShare = ctbShare;
    this.rlShareDeviceBack = rlShareDeviceBack;
    this.rvShareDevice = rvShareDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always detached and the view is added afterwards, so when attachToParent is true
   * a null parent throws a NullPointerException.
   */
  @NonNull
  public static ActivityShareDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDevicesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A null lookup breaks to the throw below, leaving id at the resource ID that was missing.
    missingId: {
      id = R.id.ctb_share;
      RelativeLayout ctbShare = rootView.findViewById(id);
      if (ctbShare == null) {
        break missingId;
      }

      id = R.id.rl_share_device_back;
      RelativeLayout rlShareDeviceBack = rootView.findViewById(id);
      if (rlShareDeviceBack == null) {
        break missingId;
      }

      id = R.id.rv_share_device;
      // No adapter is set on this RecyclerView here, so the caller must attach one before the
      // device list shows anything.
      RecyclerView rvShareDevice = rootView.findViewById(id);
      if (rvShareDevice == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityShareDevicesBinding((RelativeLayout) rootView, ctbShare,
          rlShareDeviceBack, rvShareDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
