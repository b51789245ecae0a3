/*
 * Holds typed references to the views of the activity_device_ota layout. The two inflate overloads
 * both lead into bind. bind checks eight child ids in declaration order and either builds the
 * holder around a RelativeLayout root or throws with the name of the first id it could not find.
 * All fields are final and assigned once in the private constructor.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.view.CircularMusicProgressBar;

public final class ActivityDeviceOtaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind's typed lookup means the view under R.id.cm_progress has to be a
   * CircularMusicProgressBar; any other class there throws ClassCastException at the assignment,
   * not the missing-view error.
   */
  @NonNull
  public final CircularMusicProgressBar cmProgress;

  @NonNull
  public final RelativeLayout ctbDeviceOta;

  @NonNull
  public final RelativeLayout rlCurrentVersion;

  @NonNull
  public final RelativeLayout rlDeviceOtaBack;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvOtaTitle;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so the only way in is bind, after every child has been found.
   */
  private ActivityDeviceOtaBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularMusicProgressBar cmProgress, @NonNull RelativeLayout ctbDeviceOta,
      @NonNull RelativeLayout rlCurrentVersion, @NonNull RelativeLayout rlDeviceOtaBack,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvFirmwareVersion,
      @NonNull TextView tvOtaTitle, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.cmProgress = cmProgress;
    this.ctbDeviceOta = ctbDeviceOta;
    this.rlCurrentVersion = rlCurrentVersion;
    this.rlDeviceOtaBack = rlDeviceOtaBack;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvOtaTitle = tvOtaTitle;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed in every case, so the inflater returns the layout's root rather than the
    // parent; attaching, when asked for, is done by addView on a parent that must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_device_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOtaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if only tv_progress is missing, all seven earlier lookups succeed and the break
    // happens with id equal to R.id.tv_progress, the last id checked.
    missingId: {
      id = R.id.cm_progress;
      CircularMusicProgressBar cmProgress = rootView.findViewById(id);
      if (cmProgress == null) {
        break missingId;
      }

      id = R.id.ctb_device_ota;
      RelativeLayout ctbDeviceOta = rootView.findViewById(id);
      if (ctbDeviceOta == null) {
        break missingId;
      }

      id = R.id.rl_current_version;
      RelativeLayout rlCurrentVersion = rootView.findViewById(id);
      if (rlCurrentVersion == null) {
        break missingId;
      }

      id = R.id.rl_device_ota_back;
      RelativeLayout rlDeviceOtaBack = rootView.findViewById(id);
      if (rlDeviceOtaBack == null) {
        break missingId;
      }

      id = R.id.tv_currentVersion;
      TextView tvCurrentVersion = rootView.findViewById(id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_firmwareVersion;
      TextView tvFirmwareVersion = rootView.findViewById(id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_ota_title;
      TextView tvOtaTitle = rootView.findViewById(id);
      if (tvOtaTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Only reached after all eight views were found; the root must be a RelativeLayout for this
      // cast to succeed.
      return new ActivityDeviceOtaBinding((RelativeLayout) rootView, cmProgress, ctbDeviceOta,
          rlCurrentVersion, rlDeviceOtaBack, tvCurrentVersion, tvFirmwareVersion, tvOtaTitle,
          tvProgress);
    }
    // getResourceName expands the id into package:type/entry text for the message, and the
    // NullPointerException signals that a required view came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
