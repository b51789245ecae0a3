/*
 * Wraps the activity_add_scene layout in an object whose public final fields hold typed references
 * to its twenty views, so callers read fields instead of repeating findViewById calls. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each id in a
 * fixed order and casts it to the field's type, then either builds the object or throws naming the
 * first id it could not find. Instances come only from bind, so each field is set once and is
 * never null afterwards, and getRoot returns the top RelativeLayout.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.suke.widget.SwitchButton;

public final class ActivityAddSceneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that rlAddScene holds, since
   * bind passes the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView addSceneActionRecyclerView;

  @NonNull
  public final ImageView ivAddSceneAction;

  @NonNull
  public final ImageView ivAddSceneRename;

  @NonNull
  public final ImageView ivAddSceneTimer;

  @NonNull
  public final ImageView ivSelectConditionMode;

  /**
   * Unlike the other fields this one is not found by id: bind uses the root view itself, so it can
   * never be missing and always equals getRoot().
   */
  @NonNull
  public final RelativeLayout rlAddScene;

  @NonNull
  public final RelativeLayout rlAddSceneActionContent;

  @NonNull
  public final RelativeLayout rlAddSceneBack;

  @NonNull
  public final RelativeLayout rlAddSceneEnable;

  @NonNull
  public final RelativeLayout rlAddSceneTimer;

  @NonNull
  public final RelativeLayout rlAddSceneTimerContent;

  @NonNull
  public final RelativeLayout rlAddSceneTitle;

  @NonNull
  public final RecyclerView rvConditions;

  /**
   * Both switch fields require the views at their ids to be this switch class; a view of another
   * class under that id makes bind fail with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final SwitchButton tbItemTimerMainSwitch;

  @NonNull
  public final SwitchButton tbSceneEnable;

  @NonNull
  public final TextView tvAddSceneName;

  @NonNull
  public final TextView tvDeleteScene;

  @NonNull
  public final TextView tvSaveScene;

  @NonNull
  public final TextView tvSelectConditionMode;

  /**
   * Typed as plain View, so a widget of any class under v_divide satisfies the lookup.
   */
  @NonNull
  public final View vDivide;

  private ActivityAddSceneBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView addSceneActionRecyclerView, @NonNull ImageView ivAddSceneAction,
      @NonNull ImageView ivAddSceneRename, @NonNull ImageView ivAddSceneTimer,
      @NonNull ImageView ivSelectConditionMode, @NonNull RelativeLayout rlAddScene,
      @NonNull RelativeLayout rlAddSceneActionContent, @NonNull RelativeLayout rlAddSceneBack,
      @NonNull RelativeLayout rlAddSceneEnable, @NonNull RelativeLayout rlAddSceneTimer,
      @NonNull RelativeLayout rlAddSceneTimerContent, @NonNull RelativeLayout rlAddSceneTitle,
      @NonNull RecyclerView rvConditions, @NonNull SwitchButton tbItemTimerMainSwitch,
      @NonNull SwitchButton tbSceneEnable, @NonNull TextView tvAddSceneName,
      @NonNull TextView tvDeleteScene, @NonNull TextView tvSaveScene,
      @NonNull TextView tvSelectConditionMode, @NonNull View vDivide) {
    this.rootView = rootView;
    this.addSceneActionRecyclerView = addSceneActionRecyclerView;
    this.ivAddSceneAction = ivAddSceneAction;
    this.ivAddSceneRename = ivAddSceneRename;
    this.ivAddSceneTimer = ivAddSceneTimer;
    this.ivSelectConditionMode = ivSelectConditionMode;
    this.rlAddScene = rlAddScene;
    this.rlAddSceneActionContent = rlAddSceneActionContent;
    this.rlAddSceneBack = rlAddSceneBack;
    this.rlAddSceneEnable = rlAddSceneEnable;
    this.rlAddSceneTimer = rlAddSceneTimer;
    this.rlAddSceneTimerContent = rlAddSceneTimerContent;
    this.rlAddSceneTitle = rlAddSceneTitle;
    this.rvConditions = rvConditions;
    this.tbItemTimerMainSwitch = tbItemTimerMainSwitch;
    this.tbSceneEnable = tbSceneEnable;
    this.tvAddSceneName = tvAddSceneName;
    this.tvDeleteScene = tvDeleteScene;
    this.tvSaveScene = tvSaveScene;
    this.tvSelectConditionMode = tvSelectConditionMode;
    this.vDivide = vDivide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so layout_ width,
    // height or margin attributes on the layout's top element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; with attachToRoot
    // true, inflate would return the parent and bind would search the wrong view, so attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_add_scene, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; null with true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSceneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    // Lookups run in the order below, so the first absent id wins: if both iv_add_scene_timer and
    // tv_save_scene are missing, the error names iv_add_scene_timer.
    missingId: {
      id = R.id.add_scene_action_recyclerView;
      // findViewById searches the root and all its descendants, and its generic return is cast to
      // the declared type on assignment.
      RecyclerView addSceneActionRecyclerView = rootView.findViewById(id);
      if (addSceneActionRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_add_scene_action;
      ImageView ivAddSceneAction = rootView.findViewById(id);
      if (ivAddSceneAction == null) {
        break missingId;
      }

      id = R.id.iv_add_scene_rename;
      ImageView ivAddSceneRename = rootView.findViewById(id);
      if (ivAddSceneRename == null) {
        break missingId;
      }

      id = R.id.iv_add_scene_timer;
      ImageView ivAddSceneTimer = rootView.findViewById(id);
      if (ivAddSceneTimer == null) {
        break missingId;
      }

      id = R.id.iv_select_condition_mode;
      ImageView ivSelectConditionMode = rootView.findViewById(id);
      if (ivSelectConditionMode == null) {
        break missingId;
      }

      // The root is used as is, with no lookup or null check; the cast throws ClassCastException
      // if the layout's top element is not a RelativeLayout.
      RelativeLayout rlAddScene = (RelativeLayout) rootView;

      id = R.id.rl_add_scene_action_content;
      RelativeLayout rlAddSceneActionContent = rootView.findViewById(id);
      if (rlAddSceneActionContent == null) {
        break missingId;
      }

      id = R.id.rl_add_scene_back;
      RelativeLayout rlAddSceneBack = rootView.findViewById(id);
      if (rlAddSceneBack == null) {
        break missingId;
      }

      id = R.id.rl_add_scene_enable;
      RelativeLayout rlAddSceneEnable = rootView.findViewById(id);
      if (rlAddSceneEnable == null) {
        break missingId;
      }

      id = R.id.rl_add_scene_timer;
      RelativeLayout rlAddSceneTimer = rootView.findViewById(id);
      if (rlAddSceneTimer == null) {
        break missingId;
      }

      id = R.id.rl_add_scene_timer_content;
      RelativeLayout rlAddSceneTimerContent = rootView.findViewById(id);
      if (rlAddSceneTimerContent == null) {
        break missingId;
      }

      id = R.id.rl_add_scene_title;
      RelativeLayout rlAddSceneTitle = rootView.findViewById(id);
      if (rlAddSceneTitle == null) {
        break missingId;
      }

      id = R.id.rv_conditions;
      RecyclerView rvConditions = rootView.findViewById(id);
      if (rvConditions == null) {
        break missingId;
      }

      id = R.id.tb_item_timer_main_switch;
      SwitchButton tbItemTimerMainSwitch = rootView.findViewById(id);
      if (tbItemTimerMainSwitch == null) {
        break missingId;
      }

      id = R.id.tb_scene_enable;
      SwitchButton tbSceneEnable = rootView.findViewById(id);
      if (tbSceneEnable == null) {
        break missingId;
      }

      id = R.id.tv_add_scene_name;
      TextView tvAddSceneName = rootView.findViewById(id);
      if (tvAddSceneName == null) {
        break missingId;
      }

      id = R.id.tv_delete_scene;
      TextView tvDeleteScene = rootView.findViewById(id);
      if (tvDeleteScene == null) {
        break missingId;
      }

      id = R.id.tv_save_scene;
      TextView tvSaveScene = rootView.findViewById(id);
      if (tvSaveScene == null) {
        break missingId;
      }

      id = R.id.tv_select_condition_mode;
      TextView tvSelectConditionMode = rootView.findViewById(id);
      if (tvSelectConditionMode == null) {
        break missingId;
      }

      id = R.id.v_divide;
      View vDivide = rootView.findViewById(id);
      if (vDivide == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so
      // swapping two of them would still compile but bind fields to the wrong views.
      return new ActivityAddSceneBinding((RelativeLayout) rootView, addSceneActionRecyclerView,
          ivAddSceneAction, ivAddSceneRename, ivAddSceneTimer, ivSelectConditionMode, rlAddScene,
          rlAddSceneActionContent, rlAddSceneBack, rlAddSceneEnable, rlAddSceneTimer,
          rlAddSceneTimerContent, rlAddSceneTitle, rvConditions, tbItemTimerMainSwitch,
          tbSceneEnable, tvAddSceneName, tvDeleteScene, tvSaveScene, tvSelectConditionMode, vDivide);
    }
    // getResourceName turns the numeric id into its package:type/entry text, for example one
    // ending in id/tv_save_scene, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id still holds the resource id of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
