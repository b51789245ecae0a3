/*
 * Holds typed references to the views of one inflated layout with a LinearLayout root: two
 * RelativeLayouts, three TextViews and two WheelViews, found by resource id. inflate passes the
 * new root to bind, which finds all seven views before calling the private constructor, so an
 * instance never has a null field.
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
import com.wx.wheelview.widget.WheelView;

public final class ActivitySceneTimerAddBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAddSceneTimerWeek;

  @NonNull
  public final RelativeLayout rlSceneTimerAddBack;

  @NonNull
  public final TextView tvDeleteTime;

  @NonNull
  public final TextView tvSceneTimerAddWeek;

  @NonNull
  public final TextView tvTimePointSave;

  /**
   * WheelView is from the com.wx.wheelview library; the lookup needs the view with this id to be
   * that class, or it throws ClassCastException.
   */
  @NonNull
  public final WheelView wvSceneTimerAddHour;

  @NonNull
  public final WheelView wvSceneTimerAddMinute;

  private ActivitySceneTimerAddBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlAddSceneTimerWeek, @NonNull RelativeLayout rlSceneTimerAddBack,
      @NonNull TextView tvDeleteTime, @NonNull TextView tvSceneTimerAddWeek,
      @NonNull TextView tvTimePointSave, @NonNull WheelView wvSceneTimerAddHour,
      @NonNull WheelView wvSceneTimerAddMinute) {
    this.rootView = rootView;
    this.rlAddSceneTimerWeek = rlAddSceneTimerWeek;
    this.rlSceneTimerAddBack = rlSceneTimerAddBack;
    this.tvDeleteTime = tvDeleteTime;
    this.tvSceneTimerAddWeek = tvSceneTimerAddWeek;
    this.tvTimePointSave = tvTimePointSave;
    this.wvSceneTimerAddHour = wvSceneTimerAddHour;
    this.wvSceneTimerAddMinute = wvSceneTimerAddMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneTimerAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, which gives a detached root without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneTimerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true, a null parent makes the
    // addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_scene_timer_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneTimerAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Each null lookup breaks out with id set to its value; the return inside the block is reached
    // only when all seven were found.
    missingId: {
      // Ids are checked in alphabetical order of name, so if both wheels were missing the message
      // would name wv_scene_timer_add_hour, the first one tried.
      id = R.id.rl_add_scene_timer_week;
      RelativeLayout rlAddSceneTimerWeek = rootView.findViewById(id);
      if (rlAddSceneTimerWeek == null) {
        break missingId;
      }

      id = R.id.rl_scene_timer_add_back;
      RelativeLayout rlSceneTimerAddBack = rootView.findViewById(id);
      if (rlSceneTimerAddBack == null) {
        break missingId;
      }

      id = R.id.tv_delete_time;
      TextView tvDeleteTime = rootView.findViewById(id);
      if (tvDeleteTime == null) {
        break missingId;
      }

      id = R.id.tv_scene_timer_add_week;
      TextView tvSceneTimerAddWeek = rootView.findViewById(id);
      if (tvSceneTimerAddWeek == null) {
        break missingId;
      }

      id = R.id.tv_time_point_save;
      TextView tvTimePointSave = rootView.findViewById(id);
      if (tvTimePointSave == null) {
        break missingId;
      }

      id = R.id.wv_scene_timer_add_hour;
      WheelView wvSceneTimerAddHour = rootView.findViewById(id);
      if (wvSceneTimerAddHour == null) {
        break missingId;
      }

      id = R.id.wv_scene_timer_add_minute;
      WheelView wvSceneTimerAddMinute = rootView.findViewById(id);
      if (wvSceneTimerAddMinute == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ActivitySceneTimerAddBinding((LinearLayout) rootView, rlAddSceneTimerWeek,
          rlSceneTimerAddBack, tvDeleteTime, tvSceneTimerAddWeek, tvTimePointSave,
          wvSceneTimerAddHour, wvSceneTimerAddMinute);
    }
    // The resource name is in package:type/entry form, for example ending in
    // ":id/tv_time_point_save" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
