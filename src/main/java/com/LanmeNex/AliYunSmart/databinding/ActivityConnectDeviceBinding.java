/*
 * Binds the activity_connect_device layout to twelve typed fields under a RelativeLayout root:
 * five images, two layouts and five text views, among them three images and three texts numbered 1
 * to 3. Both inflate overloads create the tree and pass its root to bind. bind resolves the ids in
 * a fixed order and stops at the first absent one with an error naming it. Only bind calls the
 * private constructor, so every field of an instance is non-null and set once.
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

public final class ActivityConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivRound;

  /**
   * The step fields come from ids with an underscore before the digit, iv_step_1 to iv_step_3 and
   * tv_step_1 to tv_step_3, while the field names drop it.
   */
  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep3;

  /**
   * Looked up by rl_add_device_step4_back, which, unlike the step ids, has no underscore before
   * its digit.
   */
  @NonNull
  public final RelativeLayout rlAddDeviceStep4Back;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAddingDevice;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  /**
   * Called only from bind after all twelve lookups succeed; the root is passed separately and is
   * not one of the twelve fields.
   */
  private ActivityConnectDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCenter, @NonNull ImageView ivRound, @NonNull ImageView ivStep1,
      @NonNull ImageView ivStep2, @NonNull ImageView ivStep3,
      @NonNull RelativeLayout rlAddDeviceStep4Back, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvAddingDevice, @NonNull TextView tvRetry, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvStep3) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.ivRound = ivRound;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.rlAddDeviceStep4Back = rlAddDeviceStep4Back;
    this.rlTitle = rlTitle;
    this.tvAddingDevice = tvAddingDevice;
    this.tvRetry = tvRetry;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are ignored and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connect_device, parent, false);
    if (attachToParent) {
      // The root is added only after inflation so that bind sees the inflated root; attachToParent
      // true needs a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    // The twelve ids are checked from iv_center through tv_step_3; with tv_retry and tv_step_2
    // both absent, tv_retry is reported because it is reached first.
    missingId: {
      id = R.id.iv_center;
      ImageView ivCenter = rootView.findViewById(id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = rootView.findViewById(id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.iv_step_1;
      ImageView ivStep1 = rootView.findViewById(id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = rootView.findViewById(id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step_3;
      ImageView ivStep3 = rootView.findViewById(id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.rl_add_device_step4_back;
      RelativeLayout rlAddDeviceStep4Back = rootView.findViewById(id);
      if (rlAddDeviceStep4Back == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_adding_device;
      TextView tvAddingDevice = rootView.findViewById(id);
      if (tvAddingDevice == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_3;
      TextView tvStep3 = rootView.findViewById(id);
      if (tvStep3 == null) {
        break missingId;
      }

      // Argument order must match the constructor; same-typed neighbours such as the step images
      // would still compile if swapped, yet bind the wrong views.
      return new ActivityConnectDeviceBinding((RelativeLayout) rootView, ivCenter, ivRound, ivStep1,
          ivStep2, ivStep3, rlAddDeviceStep4Back, rlTitle, tvAddingDevice, tvRetry, tvStep1,
          tvStep2, tvStep3);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
