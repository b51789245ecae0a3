/*
 * Inflates the scene list item layout and binds nine of its views by id, including a SwitchButton
 * toggle, as typed final fields beside the LinearLayout root. Both inflate overloads create the
 * tree and pass it to bind. bind walks the ids in field order and exits the labelled block at the
 * first one not found, and the exception then carries that id's resource name. Only a tree holding
 * all nine views yields an instance.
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
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.suke.widget.SwitchButton;

public final class ItemRecyclerSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSceneActionIcon;

  @NonNull
  public final RelativeLayout rlItemRecyclerScene;

  @NonNull
  public final RelativeLayout rlSceneEdit;

  @NonNull
  public final RelativeLayout rlSceneExecute;

  @NonNull
  public final SwitchButton tbScene;

  @NonNull
  public final TextView tvCacondition;

  @NonNull
  public final TextView tvItemDeviceName;

  @NonNull
  public final TextView tvItemDeviceNum;

  @NonNull
  public final TextView tvSceneName;

  private ItemRecyclerSceneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSceneActionIcon, @NonNull RelativeLayout rlItemRecyclerScene,
      @NonNull RelativeLayout rlSceneEdit, @NonNull RelativeLayout rlSceneExecute,
      @NonNull SwitchButton tbScene, @NonNull TextView tvCacondition,
      @NonNull TextView tvItemDeviceName, @NonNull TextView tvItemDeviceNum,
      @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.ivSceneActionIcon = ivSceneActionIcon;
    this.rlItemRecyclerScene = rlItemRecyclerScene;
    this.rlSceneEdit = rlSceneEdit;
    this.rlSceneExecute = rlSceneExecute;
    this.tbScene = tbScene;
    this.tvCacondition = tvCacondition;
    this.tvItemDeviceName = tvItemDeviceName;
    this.tvItemDeviceNum = tvItemDeviceNum;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload inflates without a container and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, only shapes the root's layout params,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.item_recycler_scene, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerSceneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_scene_action_icon;
      ImageView ivSceneActionIcon = rootView.findViewById(id);
      if (ivSceneActionIcon == null) {
        break missingId;
      }

      // Unlike layouts whose container field is the root, rlItemRecyclerScene is found by id like
      // any other view, so a missing one stops the bind.
      id = R.id.rl_item_recycler_scene;
      RelativeLayout rlItemRecyclerScene = rootView.findViewById(id);
      if (rlItemRecyclerScene == null) {
        break missingId;
      }

      id = R.id.rl_scene_edit;
      RelativeLayout rlSceneEdit = rootView.findViewById(id);
      if (rlSceneEdit == null) {
        break missingId;
      }

      id = R.id.rl_scene_execute;
      RelativeLayout rlSceneExecute = rootView.findViewById(id);
      if (rlSceneExecute == null) {
        break missingId;
      }

      id = R.id.tb_scene;
      // findViewById infers SwitchButton from the assignment. A view with this id but of another
      // type fails with ClassCastException, not the missing-view exception.
      SwitchButton tbScene = rootView.findViewById(id);
      if (tbScene == null) {
        break missingId;
      }

      id = R.id.tv_cacondition;
      TextView tvCacondition = rootView.findViewById(id);
      if (tvCacondition == null) {
        break missingId;
      }

      id = R.id.tv_item_device_name;
      TextView tvItemDeviceName = rootView.findViewById(id);
      if (tvItemDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_item_device_num;
      TextView tvItemDeviceNum = rootView.findViewById(id);
      if (tvItemDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a LinearLayout for this cast
      // to pass.
      return new ItemRecyclerSceneBinding((LinearLayout) rootView, ivSceneActionIcon,
          rlItemRecyclerScene, rlSceneEdit, rlSceneExecute, tbScene, tvCacondition,
          tvItemDeviceName, tvItemDeviceNum, tvSceneName);
    }
    // For example, a layout lacking both tv_cacondition and tv_scene_name breaks at
    // tv_cacondition, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
