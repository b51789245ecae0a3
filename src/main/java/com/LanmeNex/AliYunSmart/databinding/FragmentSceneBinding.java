/*
 * Keeps direct references to the views of the fragment_scene layout, with a FrameLayout as root.
 * The two inflate methods inflate the layout and pass its root to bind, which callers can also use
 * on their own for a root that is already inflated. bind checks the eight child views in a fixed
 * order. The first one that is absent ends the search with a NullPointerException naming its
 * resource. When all of them are found, they go to the private constructor together with the root.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This refers to the root itself, so it and getRoot() return one object.
   */
  @NonNull
  public final FrameLayout flSceneMain;

  @NonNull
  public final ImageView ivNoScene;

  @NonNull
  public final ImageView ivSceneAddScene;

  @NonNull
  public final RecyclerView recyclerScene;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutScene;

  @NonNull
  public final RoundedImageView rivScenePersonal;

  @NonNull
  public final RelativeLayout rlSceneNoScene;

  @NonNull
  public final TextView tvNoSceneContent;

  @NonNull
  public final TextView tvSceneAddScene;

  private FragmentSceneBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flSceneMain,
      @NonNull ImageView ivNoScene, @NonNull ImageView ivSceneAddScene,
      @NonNull RecyclerView recyclerScene, @NonNull SwipeRefreshLayout refreshLayoutScene,
      @NonNull RoundedImageView rivScenePersonal, @NonNull RelativeLayout rlSceneNoScene,
      @NonNull TextView tvNoSceneContent, @NonNull TextView tvSceneAddScene) {
    this.rootView = rootView;
    this.flSceneMain = flSceneMain;
    this.ivNoScene = ivNoScene;
    this.ivSceneAddScene = ivSceneAddScene;
    this.recyclerScene = recyclerScene;
    this.refreshLayoutScene = refreshLayoutScene;
    this.rivScenePersonal = rivScenePersonal;
    this.rlSceneNoScene = rlSceneNoScene;
    this.tvNoSceneContent = tvNoSceneContent;
    this.tvSceneAddScene = tvSceneAddScene;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is created detached and without a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but false stops inflate from attaching. The attach step below
    // runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // The root is cast before the lookups, so a root of another type throws ClassCastException
      // before any id is checked.
      FrameLayout flSceneMain = (FrameLayout) rootView;
      id = R.id.iv_no_scene;
      ImageView ivNoScene = rootView.findViewById(id);
      if (ivNoScene == null) {
        break missingId;
      }

      id = R.id.iv_scene_add_scene;
      ImageView ivSceneAddScene = rootView.findViewById(id);
      if (ivSceneAddScene == null) {
        break missingId;
      }

      id = R.id.recycler_scene;
      RecyclerView recyclerScene = rootView.findViewById(id);
      if (recyclerScene == null) {
        break missingId;
      }

      id = R.id.refresh_layout_scene;
      SwipeRefreshLayout refreshLayoutScene = rootView.findViewById(id);
      if (refreshLayoutScene == null) {
        break missingId;
      }

      id = R.id.riv_scene_personal;
      // The result of findViewById is cast to the library's RoundedImageView, so a view with this
      // id of any other class fails at this assignment.
      RoundedImageView rivScenePersonal = rootView.findViewById(id);
      if (rivScenePersonal == null) {
        break missingId;
      }

      id = R.id.rl_scene_no_scene;
      RelativeLayout rlSceneNoScene = rootView.findViewById(id);
      if (rlSceneNoScene == null) {
        break missingId;
      }

      id = R.id.tv_no_scene_content;
      TextView tvNoSceneContent = rootView.findViewById(id);
      if (tvNoSceneContent == null) {
        break missingId;
      }

      id = R.id.tv_scene_add_scene;
      TextView tvSceneAddScene = rootView.findViewById(id);
      if (tvSceneAddScene == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, and the result is the same object
      // as flSceneMain.
      return new FragmentSceneBinding((FrameLayout) rootView, flSceneMain, ivNoScene,
          ivSceneAddScene, recyclerScene, refreshLayoutScene, rivScenePersonal, rlSceneNoScene,
          tvNoSceneContent, tvSceneAddScene);
    }
    // id still holds the last value assigned before the break. For example, if recycler_scene is
    // absent, the two image lookups succeed and the message names recycler_scene.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
