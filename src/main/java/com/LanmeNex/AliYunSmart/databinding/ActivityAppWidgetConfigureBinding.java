/*
 * Binds the activity_app_widget_configure layout, a RelativeLayout root with two required views,
 * an image and a layout, both looked up by id. inflate creates the tree and calls bind, which
 * returns an instance only when both ids resolve and otherwise throws naming the missing one.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityAppWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWidgetBack;

  @NonNull
  public final RelativeLayout rlWidgetBack;

  private ActivityAppWidgetConfigureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWidgetBack, @NonNull RelativeLayout rlWidgetBack) {
    this.rootView = rootView;
    this.ivWidgetBack = ivWidgetBack;
    this.rlWidgetBack = rlWidgetBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent drops the root element's layout_ attributes and leaves the view
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_widget_configure, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppWidgetConfigureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // iv_widget_back is checked before rl_widget_back, so if both are absent the error names
      // iv_widget_back.
      id = R.id.iv_widget_back;
      ImageView ivWidgetBack = rootView.findViewById(id);
      if (ivWidgetBack == null) {
        break missingId;
      }

      id = R.id.rl_widget_back;
      RelativeLayout rlWidgetBack = rootView.findViewById(id);
      if (rlWidgetBack == null) {
        break missingId;
      }

      // The root is cast without a check; a top element that is not a RelativeLayout throws
      // ClassCastException.
      return new ActivityAppWidgetConfigureBinding((RelativeLayout) rootView, ivWidgetBack,
          rlWidgetBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
