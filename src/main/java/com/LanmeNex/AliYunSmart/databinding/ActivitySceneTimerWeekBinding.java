/*
 * Binds the layout R.layout.activity_scene_timer_week to typed fields. inflate builds the view
 * tree and hands its root to bind. bind looks up fifteen views by ID: seven day ImageViews, the
 * back RelativeLayout and seven day RelativeLayouts. It passes them to the private constructor,
 * and callers then use getRoot and the public final fields, which are set once and never
 * reassigned. Each day has two fields, an ImageView with an iv_scene_timer_week_ ID and a
 * RelativeLayout with an rl_week_ ID. If the layout lacks any of the fifteen IDs, bind throws
 * rather than returning a partly filled binding.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

/**
 * ActivitySceneTimerWeekBinding 类是绑定类，用于将布局文件中的 activity_scene_timer_week.xml 与对应的 XML 布局进行绑定。
 */
public final class ActivitySceneTimerWeekBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root view to that class; getRoot returns this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;//活动布局的根视图，即一个 LinearLayout 控件。

  @NonNull
  public final ImageView ivSceneTimerWeekFriday;//星期五的 ImageView 图片
  @NonNull
  public final ImageView ivSceneTimerWeekMonday;//星期一的 ImageView 图片
  @NonNull
  public final ImageView ivSceneTimerWeekSaturday;//星期六的 ImageView 图片
  @NonNull
  public final ImageView ivSceneTimerWeekSunday;//星期日的 ImageView 图片
  @NonNull
  public final ImageView ivSceneTimerWeekThursday;//星期四的 ImageView 图片
  @NonNull
  public final ImageView ivSceneTimerWeekTuesday;//星期二的 ImageView 图片
  @NonNull
  public final ImageView ivSceneTimerWeekWednesday;//星期三的 ImageView 图片

  @NonNull
  public final RelativeLayout rlSceneTimerWeekBack;//返回控件
  @NonNull
  public final RelativeLayout rlWeekFriday;//星期五
  @NonNull
  public final RelativeLayout rlWeekMonday;//星期一
  @NonNull
  public final RelativeLayout rlWeekSaturday;//星期六
  @NonNull
  public final RelativeLayout rlWeekSunday;//星期日
  @NonNull
  public final RelativeLayout rlWeekThursday;//星期四
  @NonNull
  public final RelativeLayout rlWeekTuesday;//星期二
  @NonNull
  public final RelativeLayout rlWeekWednesday;//星期三

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * field stays non-null for the life of the binding.
   */
  private ActivitySceneTimerWeekBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSceneTimerWeekFriday, @NonNull ImageView ivSceneTimerWeekMonday,
      @NonNull ImageView ivSceneTimerWeekSaturday, @NonNull ImageView ivSceneTimerWeekSunday,
      @NonNull ImageView ivSceneTimerWeekThursday, @NonNull ImageView ivSceneTimerWeekTuesday,
      @NonNull ImageView ivSceneTimerWeekWednesday,
      @NonNull RelativeLayout rlSceneTimerWeekBack, @NonNull RelativeLayout rlWeekFriday,
      @NonNull RelativeLayout rlWeekMonday, @NonNull RelativeLayout rlWeekSaturday,
      @NonNull RelativeLayout rlWeekSunday, @NonNull RelativeLayout rlWeekThursday,
      @NonNull RelativeLayout rlWeekTuesday, @NonNull RelativeLayout rlWeekWednesday) {
    this.rootView = rootView;
    this.ivSceneTimerWeekFriday = ivSceneTimerWeekFriday;
    this.ivSceneTimerWeekMonday = ivSceneTimerWeekMonday;
    this.ivSceneTimerWeekSaturday = ivSceneTimerWeekSaturday;
    this.ivSceneTimerWeekSunday = ivSceneTimerWeekSunday;
    this.ivSceneTimerWeekThursday = ivSceneTimerWeekThursday;
    this.ivSceneTimerWeekTuesday = ivSceneTimerWeekTuesday;
    this.ivSceneTimerWeekWednesday = ivSceneTimerWeekWednesday;
    this.rlSceneTimerWeekBack = rlSceneTimerWeekBack;
    this.rlWeekFriday = rlWeekFriday;
    this.rlWeekMonday = rlWeekMonday;
    this.rlWeekSaturday = rlWeekSaturday;
    this.rlWeekSunday = rlWeekSunday;
    this.rlWeekThursday = rlWeekThursday;
    this.rlWeekTuesday = rlWeekTuesday;
    this.rlWeekWednesday = rlWeekWednesday;
  }

  /**
   * Returns the view that was passed to bind; when inflated without attaching, the caller must
   * still place it, for example with setContentView(binding.getRoot()).
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's own layout_ attributes have
   * no parent to build LayoutParams from, and the view is left detached.
   */
  @NonNull
  public static ActivitySceneTimerWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view itself, so parent only supplies
   * LayoutParams during inflation; when attachToParent is true, parent must be non-null or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivitySceneTimerWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scene_timer_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout with a missing ID throws even though its root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySceneTimerWeekBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the throw below,
    // with id still holding the resource ID that was just tried.
    missingId: {
      // Lookups run in this fixed order, so when several IDs are missing the message names the
      // first in the sequence; with both iv_scene_timer_week_monday and rl_week_monday absent, the
      // Monday ImageView is reported.
      id = R.id.iv_scene_timer_week_friday;
      ImageView ivSceneTimerWeekFriday = rootView.findViewById(id);
      if (ivSceneTimerWeekFriday == null) {
        break missingId;
      }

      id = R.id.iv_scene_timer_week_monday;
      ImageView ivSceneTimerWeekMonday = rootView.findViewById(id);
      if (ivSceneTimerWeekMonday == null) {
        break missingId;
      }

      id = R.id.iv_scene_timer_week_saturday;
      ImageView ivSceneTimerWeekSaturday = rootView.findViewById(id);
      if (ivSceneTimerWeekSaturday == null) {
        break missingId;
      }

      id = R.id.iv_scene_timer_week_sunday;
      ImageView ivSceneTimerWeekSunday = rootView.findViewById(id);
      if (ivSceneTimerWeekSunday == null) {
        break missingId;
      }

      id = R.id.iv_scene_timer_week_thursday;
      ImageView ivSceneTimerWeekThursday = rootView.findViewById(id);
      if (ivSceneTimerWeekThursday == null) {
        break missingId;
      }

      id = R.id.iv_scene_timer_week_tuesday;
      ImageView ivSceneTimerWeekTuesday = rootView.findViewById(id);
      if (ivSceneTimerWeekTuesday == null) {
        break missingId;
      }

      id = R.id.iv_scene_timer_week_wednesday;
      ImageView ivSceneTimerWeekWednesday = rootView.findViewById(id);
      if (ivSceneTimerWeekWednesday == null) {
        break missingId;
      }

      id = R.id.rl_scene_timer_week_back;
      RelativeLayout rlSceneTimerWeekBack = rootView.findViewById(id);
      if (rlSceneTimerWeekBack == null) {
        break missingId;
      }

      id = R.id.rl_week_friday;
      RelativeLayout rlWeekFriday = rootView.findViewById(id);
      if (rlWeekFriday == null) {
        break missingId;
      }

      id = R.id.rl_week_monday;
      RelativeLayout rlWeekMonday = rootView.findViewById(id);
      if (rlWeekMonday == null) {
        break missingId;
      }

      id = R.id.rl_week_saturday;
      RelativeLayout rlWeekSaturday = rootView.findViewById(id);
      if (rlWeekSaturday == null) {
        break missingId;
      }

      id = R.id.rl_week_sunday;
      RelativeLayout rlWeekSunday = rootView.findViewById(id);
      if (rlWeekSunday == null) {
        break missingId;
      }

      id = R.id.rl_week_thursday;
      RelativeLayout rlWeekThursday = rootView.findViewById(id);
      if (rlWeekThursday == null) {
        break missingId;
      }

      id = R.id.rl_week_tuesday;
      RelativeLayout rlWeekTuesday = rootView.findViewById(id);
      if (rlWeekTuesday == null) {
        break missingId;
      }

      id = R.id.rl_week_wednesday;
      RelativeLayout rlWeekWednesday = rootView.findViewById(id);
      if (rlWeekWednesday == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout, even when
      // all fifteen child views were found.
      return new ActivitySceneTimerWeekBinding((LinearLayout) rootView, ivSceneTimerWeekFriday,
          ivSceneTimerWeekMonday, ivSceneTimerWeekSaturday, ivSceneTimerWeekSunday,
          ivSceneTimerWeekThursday, ivSceneTimerWeekTuesday, ivSceneTimerWeekWednesday,
          rlSceneTimerWeekBack, rlWeekFriday, rlWeekMonday, rlWeekSaturday, rlWeekSunday,
          rlWeekThursday, rlWeekTuesday, rlWeekWednesday);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/entry, so the
    // exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
