/*
 * Binds the activity_advice_back layout to four typed view fields under a LinearLayout root.
 * Inflating goes through bind, which looks up each id and stops at the first absent one, throwing
 * an error that names it; otherwise it builds an instance whose fields are all non-null.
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

public final class ActivityAdviceBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView adviceBackRecyclerView;

  /**
   * The view at ctb_advice_back must be a CustomTitleBar; if it is another class, the assignment
   * in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final CustomTitleBar ctbAdviceBack;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final RelativeLayout rlFeedBackApp;

  private ActivityAdviceBackBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView adviceBackRecyclerView, @NonNull CustomTitleBar ctbAdviceBack,
      @NonNull ImageView ivAppIcon, @NonNull RelativeLayout rlFeedBackApp) {
    this.rootView = rootView;
    this.adviceBackRecyclerView = adviceBackRecyclerView;
    this.ctbAdviceBack = ctbAdviceBack;
    this.ivAppIcon = ivAppIcon;
    this.rlFeedBackApp = rlFeedBackApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviceBackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; use the three-argument
    // form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdviceBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_advice_back, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviceBackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.advice_back_recyclerView;
      RecyclerView adviceBackRecyclerView = rootView.findViewById(id);
      if (adviceBackRecyclerView == null) {
        break missingId;
      }

      id = R.id.ctb_advice_back;
      CustomTitleBar ctbAdviceBack = rootView.findViewById(id);
      if (ctbAdviceBack == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.rl_feed_back_app;
      RelativeLayout rlFeedBackApp = rootView.findViewById(id);
      if (rlFeedBackApp == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's top element becomes
      // another container; bind does not check the root type beforehand.
      return new ActivityAdviceBackBinding((LinearLayout) rootView, adviceBackRecyclerView,
          ctbAdviceBack, ivAppIcon, rlFeedBackApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
