/*
 * Wraps the first add-device screen and holds its icon, back row, title row, description text and
 * the text that leads to step 3. Either inflate overload loads R.layout.activity_add_device and
 * passes the root to bind. bind resolves the five children by id in declaration order, and the
 * root must be a RelativeLayout. If any child is absent, bind throws a NullPointerException naming
 * that child's resource instead of returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlAddDeviceStep2Back;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvGotoStep3;

  /**
   * Private; bind is the only caller, so every field is guaranteed non-null once an instance
   * exists.
   */
  private ActivityAddDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlAddDeviceStep2Back, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvContent1, @NonNull TextView tvGotoStep3) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlAddDeviceStep2Back = rlAddDeviceStep2Back;
    this.rlTitle = rlTitle;
    this.tvContent1 = tvContent1;
    this.tvGotoStep3 = tvGotoStep3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; with true it would return
    // the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The lookups run top to bottom, so when several views are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_add_device_step2_back;
      RelativeLayout rlAddDeviceStep2Back = rootView.findViewById(id);
      if (rlAddDeviceStep2Back == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_goto_step3;
      TextView tvGotoStep3 = rootView.findViewById(id);
      if (tvGotoStep3 == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a wrong root type surfaces as
      // ClassCastException here rather than as a missing-view error.
      return new ActivityAddDeviceBinding((RelativeLayout) rootView, ivIcon,
          rlAddDeviceStep2Back, rlTitle, tvContent1, tvGotoStep3);
    }
    // id still holds the value from the failed step, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
