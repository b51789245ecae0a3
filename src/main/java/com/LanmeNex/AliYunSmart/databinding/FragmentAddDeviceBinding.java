/*
 * Binds the fragment_add_device layout, giving typed fields for fifteen of its children: two
 * FrameLayouts, five ImageViews, three LinearLayouts, a RelativeLayout, a Material TabLayout and
 * three TextViews. Both inflate overloads inflate the layout and delegate to bind. bind looks each
 * child up once in a fixed order and only then builds the holder through the private constructor.
 * The first child that cannot be found stops binding with a NullPointerException naming it, so a
 * returned binding has every field set and never changes afterwards.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAddDeviceBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot; no public field repeats it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final FrameLayout flListContainer;

  @NonNull
  public final ImageView ivDeviceAddScan;

  @NonNull
  public final ImageView ivScanFront;

  /**
   * Three separate image views, each required; bind fails if any one of them is absent from the
   * layout.
   */
  @NonNull
  public final ImageView ivSearchedDevice1;

  @NonNull
  public final ImageView ivSearchedDevice2;

  @NonNull
  public final ImageView ivSearchedDevice3;

  @NonNull
  public final LinearLayout llAddDeviceManually;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llSearchedDevices;

  @NonNull
  public final RelativeLayout rlAddDeviceAuto;

  @NonNull
  public final TabLayout tabSwitchMode;

  @NonNull
  public final TextView tvAddDeviceNextStep;

  @NonNull
  public final TextView tvSearching;

  @NonNull
  public final TextView tvSearchingTip;

  /**
   * Parameters follow the field order, and many share a type, such as the five ImageViews. A swap
   * in bind would therefore compile yet wire the wrong views.
   */
  private FragmentAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentContainer, @NonNull FrameLayout flListContainer,
      @NonNull ImageView ivDeviceAddScan, @NonNull ImageView ivScanFront,
      @NonNull ImageView ivSearchedDevice1, @NonNull ImageView ivSearchedDevice2,
      @NonNull ImageView ivSearchedDevice3, @NonNull LinearLayout llAddDeviceManually,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llSearchedDevices,
      @NonNull RelativeLayout rlAddDeviceAuto, @NonNull TabLayout tabSwitchMode,
      @NonNull TextView tvAddDeviceNextStep, @NonNull TextView tvSearching,
      @NonNull TextView tvSearchingTip) {
    this.rootView = rootView;
    this.flContentContainer = flContentContainer;
    this.flListContainer = flListContainer;
    this.ivDeviceAddScan = ivDeviceAddScan;
    this.ivScanFront = ivScanFront;
    this.ivSearchedDevice1 = ivSearchedDevice1;
    this.ivSearchedDevice2 = ivSearchedDevice2;
    this.ivSearchedDevice3 = ivSearchedDevice3;
    this.llAddDeviceManually = llAddDeviceManually;
    this.llBack = llBack;
    this.llSearchedDevices = llSearchedDevices;
    this.rlAddDeviceAuto = rlAddDeviceAuto;
    this.tabSwitchMode = tabSwitchMode;
    this.tvAddDeviceNextStep = tvAddDeviceNextStep;
    this.tvSearching = tvSearching;
    this.tvSearchingTip = tvSearchingTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent instead of the new
    // root. parent is still given so the root gets layout params from it, and attachToParent true
    // needs it non-null.
    View root = inflater.inflate(R.layout.fragment_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both fl_content_container and tv_searching
      // are missing, the message names fl_content_container, ending in id/fl_content_container.
      id = R.id.fl_content_container;
      FrameLayout flContentContainer = rootView.findViewById(id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_list_container;
      FrameLayout flListContainer = rootView.findViewById(id);
      if (flListContainer == null) {
        break missingId;
      }

      id = R.id.iv_device_add_scan;
      ImageView ivDeviceAddScan = rootView.findViewById(id);
      if (ivDeviceAddScan == null) {
        break missingId;
      }

      id = R.id.iv_scan_front;
      ImageView ivScanFront = rootView.findViewById(id);
      if (ivScanFront == null) {
        break missingId;
      }

      id = R.id.iv_searched_device_1;
      ImageView ivSearchedDevice1 = rootView.findViewById(id);
      if (ivSearchedDevice1 == null) {
        break missingId;
      }

      id = R.id.iv_searched_device_2;
      ImageView ivSearchedDevice2 = rootView.findViewById(id);
      if (ivSearchedDevice2 == null) {
        break missingId;
      }

      id = R.id.iv_searched_device_3;
      ImageView ivSearchedDevice3 = rootView.findViewById(id);
      if (ivSearchedDevice3 == null) {
        break missingId;
      }

      id = R.id.ll_add_device_manually;
      LinearLayout llAddDeviceManually = rootView.findViewById(id);
      if (llAddDeviceManually == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_searched_devices;
      LinearLayout llSearchedDevices = rootView.findViewById(id);
      if (llSearchedDevices == null) {
        break missingId;
      }

      id = R.id.rl_add_device_auto;
      RelativeLayout rlAddDeviceAuto = rootView.findViewById(id);
      if (rlAddDeviceAuto == null) {
        break missingId;
      }

      // TabLayout comes from the Material Components library. If the view with this id is of
      // another class, this assignment throws ClassCastException rather than the missing-view
      // error.
      id = R.id.tab_switch_mode;
      TabLayout tabSwitchMode = rootView.findViewById(id);
      if (tabSwitchMode == null) {
        break missingId;
      }

      id = R.id.tv_add_device_next_step;
      TextView tvAddDeviceNextStep = rootView.findViewById(id);
      if (tvAddDeviceNextStep == null) {
        break missingId;
      }

      id = R.id.tv_searching;
      TextView tvSearching = rootView.findViewById(id);
      if (tvSearching == null) {
        break missingId;
      }

      id = R.id.tv_searching_tip;
      TextView tvSearchingTip = rootView.findViewById(id);
      if (tvSearchingTip == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups. A root that is not a LinearLayout
      // therefore surfaces as ClassCastException only once every child has been found.
      return new FragmentAddDeviceBinding((LinearLayout) rootView, flContentContainer,
          flListContainer, ivDeviceAddScan, ivScanFront, ivSearchedDevice1, ivSearchedDevice2,
          ivSearchedDevice3, llAddDeviceManually, llBack, llSearchedDevices, rlAddDeviceAuto,
          tabSwitchMode, tvAddDeviceNextStep, tvSearching, tvSearchingTip);
    }
    // getResourceName turns the integer id into a package:id/entry name, so the message shows
    // which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
