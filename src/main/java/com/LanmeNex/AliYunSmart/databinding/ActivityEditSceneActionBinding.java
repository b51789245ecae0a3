/*
 * Holds typed references to the eight required views of the activity_edit_scene_action layout,
 * among them a RecyclerView and a SeekBar. Control goes from either inflate overload into bind.
 * bind searches the root's subtree for each id in order. It either builds the holder around a
 * LinearLayout root or throws a NullPointerException naming the first id not found. Nothing is
 * computed or cached beyond the final view references.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityEditSceneActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView; it only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView recyclerViewMode;

  @NonNull
  public final RelativeLayout rlActionAddBrightness;

  @NonNull
  public final RelativeLayout rlSceneActionSingleBack;

  /**
   * Only the reference is held; the SeekBar's range, progress and listener are whatever the layout
   * and the caller set.
   */
  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final TextView tvDeleteSceneAction;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTcaSave;

  /**
   * Private, so instances come only from bind once every child has been found.
   */
  private ActivityEditSceneActionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewMode, @NonNull RelativeLayout rlActionAddBrightness,
      @NonNull RelativeLayout rlSceneActionSingleBack, @NonNull SeekBar sbBrightness,
      @NonNull TextView tvDeleteSceneAction, @NonNull TextView tvDeviceName,
      @NonNull TextView tvProgress, @NonNull TextView tvTcaSave) {
    this.rootView = rootView;
    this.recyclerViewMode = recyclerViewMode;
    this.rlActionAddBrightness = rlActionAddBrightness;
    this.rlSceneActionSingleBack = rlSceneActionSingleBack;
    this.sbBrightness = sbBrightness;
    this.tvDeleteSceneAction = tvDeleteSceneAction;
    this.tvDeviceName = tvDeviceName;
    this.tvProgress = tvProgress;
    this.tvTcaSave = tvTcaSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSceneActionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSceneActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root for bind;
    // attaching is done by addView afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_scene_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSceneActionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: with sb_brightness absent, the first three lookups succeed, the break leaves id as
    // R.id.sb_brightness, and tv_delete_scene_action through tv_tca_save are not searched.
    missingId: {
      id = R.id.recyclerView_mode;
      RecyclerView recyclerViewMode = rootView.findViewById(id);
      if (recyclerViewMode == null) {
        break missingId;
      }

      id = R.id.rl_action_add_brightness;
      RelativeLayout rlActionAddBrightness = rootView.findViewById(id);
      if (rlActionAddBrightness == null) {
        break missingId;
      }

      id = R.id.rl_scene_action_single_back;
      RelativeLayout rlSceneActionSingleBack = rootView.findViewById(id);
      if (rlSceneActionSingleBack == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      SeekBar sbBrightness = rootView.findViewById(id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.tv_delete_scene_action;
      TextView tvDeleteSceneAction = rootView.findViewById(id);
      if (tvDeleteSceneAction == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // R.id.tv_progress is the same app-wide constant that ActivityDeviceOtaBinding looks up; the
      // search stays within this root's subtree, so only this layout's view with that id is found.
      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tca_save;
      TextView tvTcaSave = rootView.findViewById(id);
      if (tvTcaSave == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast requires the layout root to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new ActivityEditSceneActionBinding((LinearLayout) rootView, recyclerViewMode,
          rlActionAddBrightness, rlSceneActionSingleBack, sbBrightness, tvDeleteSceneAction,
          tvDeviceName, tvProgress, tvTcaSave);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
