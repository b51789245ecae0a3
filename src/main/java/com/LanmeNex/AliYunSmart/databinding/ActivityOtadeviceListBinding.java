/*
 * Gives typed access to the OTA device list screen: a header bar, a share icon, an empty-state
 * container, a back row, the device list and two texts. Each inflate method inflates the OTA list
 * layout and passes it to bind. bind looks up all seven views by id and constructs the instance
 * only when every one exists. Otherwise it converts the first missing id to its resource name and
 * throws a NullPointerException. getRoot returns the outer RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityOtadeviceListBinding implements ViewBinding {
  /**
   * bind casts the received root to RelativeLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain RelativeLayout and found by the ctb_ota id, so its declared element must be
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout ctbOta;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llNoUpdate;

  @NonNull
  public final RelativeLayout rlOtaBack;

  @NonNull
  public final RecyclerView rvOtaDevice;

  @NonNull
  public final TextView tvOtaTitle;

  @NonNull
  public final TextView tvRefreshOtaDevice;

  private ActivityOtadeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ctbOta, @NonNull ImageView ivShare,
      @NonNull LinearLayout llNoUpdate, @NonNull RelativeLayout rlOtaBack,
      @NonNull RecyclerView rvOtaDevice, @NonNull TextView tvOtaTitle,
      @NonNull TextView tvRefreshOtaDevice) {
    this.rootView = rootView;
    this.ctbOta = ctbOta;
    this.ivShare = ivShare;
    this.llNoUpdate = llNoUpdate;
    this.rlOtaBack = rlOtaBack;
    this.rvOtaDevice = rvOtaDevice;
    this.tvOtaTitle = tvOtaTitle;
    this.tvRefreshOtaDevice = tvRefreshOtaDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtadeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root's own layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtadeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, the root is added below, and a null
    // parent there throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_otadevice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtadeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Seven lookups run in declaration order, and the first failure ends the block. For example,
    // if the back row and the refresh text are both missing, the back row's id is named in the
    // exception.
    missingId: {
      id = R.id.ctb_ota;
      RelativeLayout ctbOta = rootView.findViewById(id);
      if (ctbOta == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_no_update;
      LinearLayout llNoUpdate = rootView.findViewById(id);
      if (llNoUpdate == null) {
        break missingId;
      }

      id = R.id.rl_ota_back;
      RelativeLayout rlOtaBack = rootView.findViewById(id);
      if (rlOtaBack == null) {
        break missingId;
      }

      id = R.id.rv_ota_device;
      RecyclerView rvOtaDevice = rootView.findViewById(id);
      if (rvOtaDevice == null) {
        break missingId;
      }

      id = R.id.tv_ota_title;
      TextView tvOtaTitle = rootView.findViewById(id);
      if (tvOtaTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh_ota_device;
      TextView tvRefreshOtaDevice = rootView.findViewById(id);
      if (tvRefreshOtaDevice == null) {
        break missingId;
      }

      return new ActivityOtadeviceListBinding((RelativeLayout) rootView, ctbOta, ivShare,
          llNoUpdate, rlOtaBack, rvOtaDevice, tvOtaTitle, tvRefreshOtaDevice);
    }
    // id still holds the last assigned value, which is the id whose lookup returned null, so the
    // reported name always matches the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
