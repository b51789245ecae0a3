/*
 * Binds the fragment_list layout: a FrameLayout root holding four ImageViews, two LinearLayouts, a
 * TabLayout, a TextView and a ViewPager. The inflate overloads inflate the layout without
 * attaching it, attach it by hand only on request, then pass the root to bind. bind finds each
 * child by ID in declaration order, and the first missing one ends the search with an exception
 * naming it. Only a fully resolved set of views reaches the private constructor, so every public
 * field of a returned binding is non-null.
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
import androidx.viewpager.widget.ViewPager;

import com.LanmeNex.AliYunSmart.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Fields are final and set once in the constructor, so an instance always refers to the views of
 * the root it was bound from.
 */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivRoomListButton;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout layer1;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvIsDebug;

  @NonNull
  public final ViewPager viewPager;

  private FragmentListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAddDevice,
      @NonNull ImageView ivAppLogo, @NonNull ImageView ivRoomListButton,
      @NonNull ImageView ivVoice, @NonNull LinearLayout layer1, @NonNull LinearLayout llCover,
      @NonNull TabLayout tab, @NonNull TextView tvIsDebug, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivAddDevice = ivAddDevice;
    this.ivAppLogo = ivAppLogo;
    this.ivRoomListButton = ivRoomListButton;
    this.ivVoice = ivVoice;
    this.layer1 = layer1;
    this.llCover = llCover;
    this.tab = tab;
    this.tvIsDebug = tvIsDebug;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the FrameLayout root is returned even when a parent is
    // given. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from iv_add_device to viewPager. If several views are missing, only the first in
    // this order is reported, because the first break leaves the block.
    missingId: {
      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_room_list_button;
      ImageView ivRoomListButton = rootView.findViewById(id);
      if (ivRoomListButton == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.layer1;
      LinearLayout layer1 = rootView.findViewById(id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      LinearLayout llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_is_debug;
      TextView tvIsDebug = rootView.findViewById(id);
      if (tvIsDebug == null) {
        break missingId;
      }

      // This ID is spelled viewPager in the layout, unlike the underscore style of the other IDs
      // here, so it must match that spelling exactly.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. A child of the wrong widget type
      // would already have thrown ClassCastException at its own assignment above.
      return new FragmentListBinding((FrameLayout) rootView, ivAddDevice, ivAppLogo,
          ivRoomListButton, ivVoice, layer1, llCover, tab, tvIsDebug, viewPager);
    }
    // For example, if tab is absent, id still holds R.id.tab when the block is left, and the
    // thrown message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
