/*
 * Binds the fragment_main layout, a FrameLayout root holding the project's own BottomBar view, a
 * FrameLayout container, two LinearLayouts, an ImageView and two TextViews. Both inflate methods
 * inflate without attaching, optionally add the root to the parent, and then call bind. bind
 * resolves the seven children by ID one after another and throws, naming the first ID it cannot
 * find. Otherwise it returns a binding whose public fields are all non-null and whose getRoot is
 * the FrameLayout.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.view.BottomBar;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as BottomBar, so the view found under R.id.bottomBar must be that class or a subclass,
   * or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final FrameLayout flTabContainer;

  @NonNull
  public final ImageView ivNoScene;

  @NonNull
  public final LinearLayout llBottomCover;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final TextView tvNoSceneContent;

  @NonNull
  public final TextView tvReload;

  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull BottomBar bottomBar,
      @NonNull FrameLayout flTabContainer, @NonNull ImageView ivNoScene,
      @NonNull LinearLayout llBottomCover, @NonNull LinearLayout llCover,
      @NonNull TextView tvNoSceneContent, @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.flTabContainer = flTabContainer;
    this.ivNoScene = ivNoScene;
    this.llBottomCover = llBottomCover;
    this.llCover = llCover;
    this.tvNoSceneContent = tvNoSceneContent;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; with a parent given, only layout
    // params come from it during inflation.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of checks decides which ID is reported when several are missing: bottomBar first,
    // tv_reload last.
    missingId: {
      id = R.id.bottomBar;
      BottomBar bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fl_tab_container;
      FrameLayout flTabContainer = rootView.findViewById(id);
      if (flTabContainer == null) {
        break missingId;
      }

      id = R.id.iv_no_scene;
      ImageView ivNoScene = rootView.findViewById(id);
      if (ivNoScene == null) {
        break missingId;
      }

      id = R.id.ll_bottom_cover;
      LinearLayout llBottomCover = rootView.findViewById(id);
      if (llBottomCover == null) {
        break missingId;
      }

      // ll_cover is also looked up by the list fragment binding. Each binding searches only under
      // its own root, so the two lookups do not interfere.
      id = R.id.ll_cover;
      LinearLayout llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.tv_no_scene_content;
      TextView tvNoSceneContent = rootView.findViewById(id);
      if (tvNoSceneContent == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = rootView.findViewById(id);
      if (tvReload == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMainBinding((FrameLayout) rootView, bottomBar, flTabContainer, ivNoScene,
          llBottomCover, llCover, tvNoSceneContent, tvReload);
    }
    // If tv_reload alone is missing, the six earlier checks pass and id is R.id.tv_reload when the
    // block is left, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
