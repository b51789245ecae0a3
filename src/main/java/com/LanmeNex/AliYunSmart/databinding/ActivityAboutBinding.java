/*
 * Wraps the about-screen layout and keeps direct, non-null references to its title bar, red-point
 * image, two row containers and version text, so callers need no lookups of their own. Both
 * inflate overloads load R.layout.activity_about and pass the root to bind. bind looks up five
 * children by id in a fixed order and builds the instance only when all five are found. The root
 * view itself also serves as llPersonal. The first missing child stops binding with a
 * NullPointerException that names its resource.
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
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar ctbAbout;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final LinearLayout llPersonal;

  @NonNull
  public final RelativeLayout rlCenterPrivacy;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleBar ctbAbout,
      @NonNull ImageView ivRedPoint, @NonNull LinearLayout llPersonal,
      @NonNull RelativeLayout rlCenterPrivacy, @NonNull RelativeLayout rlVersion,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ctbAbout = ctbAbout;
    this.ivRedPoint = ivRedPoint;
    this.llPersonal = llPersonal;
    this.rlCenterPrivacy = rlCenterPrivacy;
    this.rlVersion = rlVersion;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned View is the layout root and not the parent,
    // which is what bind expects; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id;
    // falling through to the return means every lookup succeeded.
    missingId: {
      id = R.id.ctb_about;
      CustomTitleBar ctbAbout = rootView.findViewById(id);
      if (ctbAbout == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = rootView.findViewById(id);
      if (ivRedPoint == null) {
        break missingId;
      }

      // No lookup is done here because this view is the root itself; the cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llPersonal = (LinearLayout) rootView;

      id = R.id.rl_center_privacy;
      RelativeLayout rlCenterPrivacy = rootView.findViewById(id);
      if (rlCenterPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = rootView.findViewById(id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, ctbAbout, ivRedPoint, llPersonal,
          rlCenterPrivacy, rlVersion, tvVersion);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
