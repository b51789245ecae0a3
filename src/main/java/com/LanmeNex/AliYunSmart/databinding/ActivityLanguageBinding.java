/*
 * Binds the language screen's views, a title bar, a follow-system indicator and row, and a list,
 * to typed fields. The inflate overloads create the layout and delegate to bind. bind finds each
 * view by id in turn and constructs the instance only when all four exist. When one is missing, it
 * resolves that id's resource name and throws a NullPointerException carrying it. Callers then use
 * getRoot as content and the public fields directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

public final class ActivityLanguageBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must keep a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar ctbPersonal;

  @NonNull
  public final ImageView ivFollowSystem;

  @NonNull
  public final RelativeLayout rlFollowSystem;

  @NonNull
  public final RecyclerView rvLanguage;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar ctbPersonal, @NonNull ImageView ivFollowSystem,
      @NonNull RelativeLayout rlFollowSystem, @NonNull RecyclerView rvLanguage) {
    this.rootView = rootView;
    this.ctbPersonal = ctbPersonal;
    this.ivFollowSystem = ivFollowSystem;
    this.rlFollowSystem = rlFollowSystem;
    this.rvLanguage = rvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: a null parent and no attaching, so the root's own layout parameters are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater never attaches; the explicit addView below
    // does that only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // findViewById searches the root and its descendants, and the order of the checks below
    // decides which id is named. For example, with both the list and the follow-system row
    // missing, the row is reported.
    missingId: {
      id = R.id.ctb_personal;
      CustomTitleBar ctbPersonal = rootView.findViewById(id);
      if (ctbPersonal == null) {
        break missingId;
      }

      id = R.id.iv_follow_system;
      ImageView ivFollowSystem = rootView.findViewById(id);
      if (ivFollowSystem == null) {
        break missingId;
      }

      id = R.id.rl_follow_system;
      RelativeLayout rlFollowSystem = rootView.findViewById(id);
      if (rlFollowSystem == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = rootView.findViewById(id);
      if (rvLanguage == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((LinearLayout) rootView, ctbPersonal, ivFollowSystem,
          rlFollowSystem, rvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
