/*
 * Holds typed references to the views of one inflated layout with a LinearLayout root: two
 * RelativeLayouts, a SwitchButton, three TextViews, two plain Views and four WheelViews, all found
 * by resource id. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up all twelve views and only then calls the private constructor, so every public field of an
 * instance is non-null. Nothing is stored beyond these final references.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;

public final class ActivitySceneTimeRangeBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlSceneTimerRangeBack;

  @NonNull
  public final RelativeLayout rlTimeRangeWeek;

  /**
   * Typed with a class from the com.suke.widget library, so bind's lookup throws
   * ClassCastException if the view with this id is of any other class.
   */
  @NonNull
  public final SwitchButton sbItemTimeRangeAllDay;

  @NonNull
  public final TextView tvDeleteTimeRange;

  /**
   * Looked up by the id tv_scene_timer_add_week; ids share one app-wide namespace, so the same id
   * constant can also appear in other layouts.
   */
  @NonNull
  public final TextView tvSceneTimerAddWeek;

  @NonNull
  public final TextView tvTimeRangeSave;

  /**
   * Declared as plain View, so the lookup for this id accepts any view class.
   */
  @NonNull
  public final View vEndTime;

  @NonNull
  public final View vStartTime;

  /**
   * The four wheels come from the com.wx.wheelview library; bind checks only that each exists and
   * has this type, not how it is set up.
   */
  @NonNull
  public final WheelView wvSceneTimerEndHour;

  @NonNull
  public final WheelView wvSceneTimerEndMinute;

  @NonNull
  public final WheelView wvSceneTimerStartHour;

  @NonNull
  public final WheelView wvSceneTimerStartMinute;

  private ActivitySceneTimeRangeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSceneTimerRangeBack, @NonNull RelativeLayout rlTimeRangeWeek,
      @NonNull SwitchButton sbItemTimeRangeAllDay, @NonNull TextView tvDeleteTimeRange,
      @NonNull TextView tvSceneTimerAddWeek, @NonNull TextView tvTimeRangeSave,
      @NonNull View vEndTime, @NonNull View vStartTime, @NonNull WheelView wvSceneTimerEndHour,
      @NonNull WheelView wvSceneTimerEndMinute, @NonNull WheelView wvSceneTimerStartHour,
      @NonNull WheelView wvSceneTimerStartMinute) {
    this.rootView = rootView;
    this.rlSceneTimerRangeBack = rlSceneTimerRangeBack;
    this.rlTimeRangeWeek = rlTimeRangeWeek;
    this.sbItemTimeRangeAllDay = sbItemTimeRangeAllDay;
    this.tvDeleteTimeRange = tvDeleteTimeRange;
    this.tvSceneTimerAddWeek = tvSceneTimerAddWeek;
    this.tvTimeRangeSave = tvTimeRangeSave;
    this.vEndTime = vEndTime;
    this.vStartTime = vStartTime;
    this.wvSceneTimerEndHour = wvSceneTimerEndHour;
    this.wvSceneTimerEndMinute = wvSceneTimerEndMinute;
    this.wvSceneTimerStartHour = wvSceneTimerStartHour;
    this.wvSceneTimerStartMinute = wvSceneTimerStartMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView below; the inflater itself never
    // attaches, and parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_scene_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneTimeRangeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block with id set to the lookup that failed; only a full set of
    // successful lookups reaches the return inside it.
    missingId: {
      // Order is alphabetical by id name, which decides which view is reported when more than one
      // is missing.
      id = R.id.rl_scene_timer_range_back;
      RelativeLayout rlSceneTimerRangeBack = rootView.findViewById(id);
      if (rlSceneTimerRangeBack == null) {
        break missingId;
      }

      id = R.id.rl_time_range_week;
      RelativeLayout rlTimeRangeWeek = rootView.findViewById(id);
      if (rlTimeRangeWeek == null) {
        break missingId;
      }

      id = R.id.sb_item_time_range_all_day;
      SwitchButton sbItemTimeRangeAllDay = rootView.findViewById(id);
      if (sbItemTimeRangeAllDay == null) {
        break missingId;
      }

      id = R.id.tv_delete_time_range;
      TextView tvDeleteTimeRange = rootView.findViewById(id);
      if (tvDeleteTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_scene_timer_add_week;
      TextView tvSceneTimerAddWeek = rootView.findViewById(id);
      if (tvSceneTimerAddWeek == null) {
        break missingId;
      }

      id = R.id.tv_time_range_save;
      TextView tvTimeRangeSave = rootView.findViewById(id);
      if (tvTimeRangeSave == null) {
        break missingId;
      }

      id = R.id.v_end_time;
      View vEndTime = rootView.findViewById(id);
      if (vEndTime == null) {
        break missingId;
      }

      id = R.id.v_start_time;
      View vStartTime = rootView.findViewById(id);
      if (vStartTime == null) {
        break missingId;
      }

      id = R.id.wv_scene_timer_end_hour;
      WheelView wvSceneTimerEndHour = rootView.findViewById(id);
      if (wvSceneTimerEndHour == null) {
        break missingId;
      }

      id = R.id.wv_scene_timer_end_minute;
      WheelView wvSceneTimerEndMinute = rootView.findViewById(id);
      if (wvSceneTimerEndMinute == null) {
        break missingId;
      }

      id = R.id.wv_scene_timer_start_hour;
      WheelView wvSceneTimerStartHour = rootView.findViewById(id);
      if (wvSceneTimerStartHour == null) {
        break missingId;
      }

      id = R.id.wv_scene_timer_start_minute;
      WheelView wvSceneTimerStartMinute = rootView.findViewById(id);
      if (wvSceneTimerStartMinute == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // after all lookups succeed.
      return new ActivitySceneTimeRangeBinding((LinearLayout) rootView, rlSceneTimerRangeBack,
          rlTimeRangeWeek, sbItemTimeRangeAllDay, tvDeleteTimeRange, tvSceneTimerAddWeek,
          tvTimeRangeSave, vEndTime, vStartTime, wvSceneTimerEndHour, wvSceneTimerEndMinute,
          wvSceneTimerStartHour, wvSceneTimerStartMinute);
    }
    // For a missing v_start_time, for example, the name comes back as package:id/v_start_time and
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
