/*
 * Binds R.layout.activity_select_conditions. inflate builds the view tree and passes its root to
 * bind. bind looks up a CustomTitleBar, three RelativeLayouts and two plain Views by ID and stores
 * them in final fields through the private constructor. Lookups run in a fixed order, and the
 * first one that returns null ends binding with an exception naming that ID.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

/**
 * 条件选择界面绑定类
 */
public final class ActivitySelectConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 标题栏控件
   */
  @NonNull
  public final CustomTitleBar ctbSelectConditions;

  /**
   * 设备状态布局
   */
  @NonNull
  public final RelativeLayout rlConditionDeviceStatus;

  /**
   * 时间段布局
   */
  @NonNull
  public final RelativeLayout rlConditionTimePeriod;

  /**
   * 时间点布局
   */
  @NonNull
  public final RelativeLayout rlConditionTimePoint;

  /**
   *时间段
   */
  @NonNull
  public final View vTimePeriod;

  /**
   * 时间点
   */
  @NonNull
  public final View vTimePoint;

  /**
   * Reached only from bind once all six lookups have succeeded, so no field is ever null.
   */
  private ActivitySelectConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar ctbSelectConditions, @NonNull RelativeLayout rlConditionDeviceStatus,
      @NonNull RelativeLayout rlConditionTimePeriod, @NonNull RelativeLayout rlConditionTimePoint,
      @NonNull View vTimePeriod, @NonNull View vTimePoint) {
    this.rootView = rootView;
    this.ctbSelectConditions = ctbSelectConditions;
    this.rlConditionDeviceStatus = rlConditionDeviceStatus;
    this.rlConditionTimePeriod = rlConditionTimePeriod;
    this.rlConditionTimePoint = rlConditionTimePoint;
    this.vTimePeriod = vTimePeriod;
    this.vTimePoint = vTimePoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for LayoutParams while inflating; when attachToParent is true it must
   * be non-null, because addView is then called on it directly.
   */
  @NonNull
  public static ActivitySelectConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectConditionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break out of this block skips the constructor call and leaves id at the ID whose lookup
    // failed, which the code after the block reports.
    missingId: {
      id = R.id.ctb_select_conditions;
      // findViewById's generic result is cast to CustomTitleBar here, so a view of another class
      // under this ID fails with a ClassCastException rather than through the null check.
      CustomTitleBar ctbSelectConditions = rootView.findViewById(id);
      if (ctbSelectConditions == null) {
        break missingId;
      }

      id = R.id.rl_condition_device_status;
      RelativeLayout rlConditionDeviceStatus = rootView.findViewById(id);
      if (rlConditionDeviceStatus == null) {
        break missingId;
      }

      id = R.id.rl_condition_time_period;
      RelativeLayout rlConditionTimePeriod = rootView.findViewById(id);
      if (rlConditionTimePeriod == null) {
        break missingId;
      }

      id = R.id.rl_condition_time_point;
      RelativeLayout rlConditionTimePoint = rootView.findViewById(id);
      if (rlConditionTimePoint == null) {
        break missingId;
      }

      // vTimePeriod and vTimePoint are typed as plain View, so any widget under these IDs is
      // accepted and only a missing ID can fail.
      id = R.id.v_time_period;
      View vTimePeriod = rootView.findViewById(id);
      if (vTimePeriod == null) {
        break missingId;
      }

      id = R.id.v_time_point;
      View vTimePoint = rootView.findViewById(id);
      if (vTimePoint == null) {
        break missingId;
      }

      // Throws a ClassCastException if the inflated root is not a LinearLayout.
      return new ActivitySelectConditionsBinding((LinearLayout) rootView, ctbSelectConditions,
          rlConditionDeviceStatus, rlConditionTimePeriod, rlConditionTimePoint, vTimePeriod,
          vTimePoint);
    }
    // Converts the failed ID to its resource name for the message; this runs only when the block
    // above was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
