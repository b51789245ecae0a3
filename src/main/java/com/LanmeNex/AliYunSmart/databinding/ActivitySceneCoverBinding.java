/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout: ten
 * ImageViews and eleven RelativeLayouts, each found by resource id. Both inflate overloads inflate
 * the layout and hand its root to bind, which is the only caller of the private constructor. bind
 * checks every id before building anything, so an instance either has all 21 fields non-null or is
 * not created at all. Callers reach the root through getRoot and the children through the public
 * final fields.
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

public final class ActivitySceneCoverBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind sets it by casting the view it was given, so it is
   * that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and checked non-null in bind, so callers need no null checks; each field keeps pointing
   * at the view found at bind time.
   */
  @NonNull
  public final ImageView ivSceneCover01;

  @NonNull
  public final ImageView ivSceneCover02;

  @NonNull
  public final ImageView ivSceneCover03;

  @NonNull
  public final ImageView ivSceneCover04;

  @NonNull
  public final ImageView ivSceneCover05;

  @NonNull
  public final ImageView ivSceneIcon01;

  @NonNull
  public final ImageView ivSceneIcon02;

  @NonNull
  public final ImageView ivSceneIcon03;

  @NonNull
  public final ImageView ivSceneIcon04;

  @NonNull
  public final ImageView ivSceneIcon05;

  @NonNull
  public final RelativeLayout rlSceneCover01;

  @NonNull
  public final RelativeLayout rlSceneCover02;

  @NonNull
  public final RelativeLayout rlSceneCover03;

  @NonNull
  public final RelativeLayout rlSceneCover04;

  @NonNull
  public final RelativeLayout rlSceneCover05;

  @NonNull
  public final RelativeLayout rlSceneCoverBack;

  @NonNull
  public final RelativeLayout rlSceneIcon01;

  @NonNull
  public final RelativeLayout rlSceneIcon02;

  @NonNull
  public final RelativeLayout rlSceneIcon03;

  @NonNull
  public final RelativeLayout rlSceneIcon04;

  @NonNull
  public final RelativeLayout rlSceneIcon05;

  /**
   * Does no checking of its own and relies on bind having found every argument first.
   */
  private ActivitySceneCoverBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSceneCover01, @NonNull ImageView ivSceneCover02,
      @NonNull ImageView ivSceneCover03, @NonNull ImageView ivSceneCover04,
      @NonNull ImageView ivSceneCover05, @NonNull ImageView ivSceneIcon01,
      @NonNull ImageView ivSceneIcon02, @NonNull ImageView ivSceneIcon03,
      @NonNull ImageView ivSceneIcon04, @NonNull ImageView ivSceneIcon05,
      @NonNull RelativeLayout rlSceneCover01, @NonNull RelativeLayout rlSceneCover02,
      @NonNull RelativeLayout rlSceneCover03, @NonNull RelativeLayout rlSceneCover04,
      @NonNull RelativeLayout rlSceneCover05, @NonNull RelativeLayout rlSceneCoverBack,
      @NonNull RelativeLayout rlSceneIcon01, @NonNull RelativeLayout rlSceneIcon02,
      @NonNull RelativeLayout rlSceneIcon03, @NonNull RelativeLayout rlSceneIcon04,
      @NonNull RelativeLayout rlSceneIcon05) {
    this.rootView = rootView;
    this.ivSceneCover01 = ivSceneCover01;
    this.ivSceneCover02 = ivSceneCover02;
    this.ivSceneCover03 = ivSceneCover03;
    this.ivSceneCover04 = ivSceneCover04;
    this.ivSceneCover05 = ivSceneCover05;
    this.ivSceneIcon01 = ivSceneIcon01;
    this.ivSceneIcon02 = ivSceneIcon02;
    this.ivSceneIcon03 = ivSceneIcon03;
    this.ivSceneIcon04 = ivSceneIcon04;
    this.ivSceneIcon05 = ivSceneIcon05;
    this.rlSceneCover01 = rlSceneCover01;
    this.rlSceneCover02 = rlSceneCover02;
    this.rlSceneCover03 = rlSceneCover03;
    this.rlSceneCover04 = rlSceneCover04;
    this.rlSceneCover05 = rlSceneCover05;
    this.rlSceneCoverBack = rlSceneCoverBack;
    this.rlSceneIcon01 = rlSceneIcon01;
    this.rlSceneIcon02 = rlSceneIcon02;
    this.rlSceneIcon03 = rlSceneIcon03;
    this.rlSceneIcon04 = rlSceneIcon04;
    this.rlSceneIcon05 = rlSceneIcon05;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater gives the root no layout parameters from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called directly and throws NullPointerException on null.
   */
  @NonNull
  public static ActivitySceneCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters for the
    // root; attaching happens below with addView, which appends the root as the parent's last
    // child.
    View root = inflater.inflate(R.layout.activity_scene_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view given must be the layout's LinearLayout root, or the cast at the end throws
   * ClassCastException, and every listed id must be found at or below it.
   */
  @NonNull
  public static ActivitySceneCoverBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Success returns from inside the labeled block, so the code after it runs only after a break,
    // with id still holding the lookup that came back null.
    missingId: {
      // Lookups go in alphabetical order of id name, so when several views are missing only the
      // first in that order is named.
      id = R.id.iv_scene_cover_01;
      // findViewById casts to the variable's type, so a view with this id but another class throws
      // ClassCastException here instead of the missing-view error.
      ImageView ivSceneCover01 = rootView.findViewById(id);
      if (ivSceneCover01 == null) {
        break missingId;
      }

      id = R.id.iv_scene_cover_02;
      ImageView ivSceneCover02 = rootView.findViewById(id);
      if (ivSceneCover02 == null) {
        break missingId;
      }

      id = R.id.iv_scene_cover_03;
      ImageView ivSceneCover03 = rootView.findViewById(id);
      if (ivSceneCover03 == null) {
        break missingId;
      }

      id = R.id.iv_scene_cover_04;
      ImageView ivSceneCover04 = rootView.findViewById(id);
      if (ivSceneCover04 == null) {
        break missingId;
      }

      id = R.id.iv_scene_cover_05;
      ImageView ivSceneCover05 = rootView.findViewById(id);
      if (ivSceneCover05 == null) {
        break missingId;
      }

      id = R.id.iv_scene_icon_01;
      ImageView ivSceneIcon01 = rootView.findViewById(id);
      if (ivSceneIcon01 == null) {
        break missingId;
      }

      id = R.id.iv_scene_icon_02;
      ImageView ivSceneIcon02 = rootView.findViewById(id);
      if (ivSceneIcon02 == null) {
        break missingId;
      }

      id = R.id.iv_scene_icon_03;
      ImageView ivSceneIcon03 = rootView.findViewById(id);
      if (ivSceneIcon03 == null) {
        break missingId;
      }

      id = R.id.iv_scene_icon_04;
      ImageView ivSceneIcon04 = rootView.findViewById(id);
      if (ivSceneIcon04 == null) {
        break missingId;
      }

      id = R.id.iv_scene_icon_05;
      ImageView ivSceneIcon05 = rootView.findViewById(id);
      if (ivSceneIcon05 == null) {
        break missingId;
      }

      id = R.id.rl_scene_cover_01;
      RelativeLayout rlSceneCover01 = rootView.findViewById(id);
      if (rlSceneCover01 == null) {
        break missingId;
      }

      id = R.id.rl_scene_cover_02;
      RelativeLayout rlSceneCover02 = rootView.findViewById(id);
      if (rlSceneCover02 == null) {
        break missingId;
      }

      id = R.id.rl_scene_cover_03;
      RelativeLayout rlSceneCover03 = rootView.findViewById(id);
      if (rlSceneCover03 == null) {
        break missingId;
      }

      id = R.id.rl_scene_cover_04;
      RelativeLayout rlSceneCover04 = rootView.findViewById(id);
      if (rlSceneCover04 == null) {
        break missingId;
      }

      id = R.id.rl_scene_cover_05;
      RelativeLayout rlSceneCover05 = rootView.findViewById(id);
      if (rlSceneCover05 == null) {
        break missingId;
      }

      id = R.id.rl_scene_cover_back;
      RelativeLayout rlSceneCoverBack = rootView.findViewById(id);
      if (rlSceneCoverBack == null) {
        break missingId;
      }

      id = R.id.rl_scene_icon_01;
      RelativeLayout rlSceneIcon01 = rootView.findViewById(id);
      if (rlSceneIcon01 == null) {
        break missingId;
      }

      id = R.id.rl_scene_icon_02;
      RelativeLayout rlSceneIcon02 = rootView.findViewById(id);
      if (rlSceneIcon02 == null) {
        break missingId;
      }

      id = R.id.rl_scene_icon_03;
      RelativeLayout rlSceneIcon03 = rootView.findViewById(id);
      if (rlSceneIcon03 == null) {
        break missingId;
      }

      id = R.id.rl_scene_icon_04;
      RelativeLayout rlSceneIcon04 = rootView.findViewById(id);
      if (rlSceneIcon04 == null) {
        break missingId;
      }

      id = R.id.rl_scene_icon_05;
      RelativeLayout rlSceneIcon05 = rootView.findViewById(id);
      if (rlSceneIcon05 == null) {
        break missingId;
      }

      return new ActivitySceneCoverBinding((LinearLayout) rootView, ivSceneCover01, ivSceneCover02,
          ivSceneCover03, ivSceneCover04, ivSceneCover05, ivSceneIcon01, ivSceneIcon02, ivSceneIcon03,
          ivSceneIcon04, ivSceneIcon05, rlSceneCover01, rlSceneCover02, rlSceneCover03, rlSceneCover04,
          rlSceneCover05, rlSceneCoverBack, rlSceneIcon01, rlSceneIcon02, rlSceneIcon03, rlSceneIcon04,
          rlSceneIcon05);
    }
    // getResourceName returns the package:type/entry form, so if iv_scene_cover_03 were absent
    // after the first two were found, the message would end in ":id/iv_scene_cover_03".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true for every call that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
