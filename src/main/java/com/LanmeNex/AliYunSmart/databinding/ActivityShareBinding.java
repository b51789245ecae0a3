/*
 * Binds R.layout.activity_share, whose root is a RelativeLayout, so getRoot and the constructor
 * use that type. bind looks up six views in turn: two RelativeLayouts, an ImageView, a ListView
 * and two TextViews. It either returns them all in one binding or throws for the first ID not
 * found.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

/**
 * 活动分享界面绑定类
 */
public final class ActivityShareBinding implements ViewBinding {
  /**
   * bind casts the inflated root to RelativeLayout, so a layout with a different root class fails
   * there instead of here.
   */
  @NonNull
  private final RelativeLayout rootView;


  /**
   * 标题栏布局，由 RelativeLayout 组成。
   */
  @NonNull
  public final RelativeLayout ctbShare;

  /**
   * 显示图标的 ImageView 控件
   */
  @NonNull
  public final ImageView ivShare;

  /**
   * 用于展示分享列表的 ListView 控件。
   */
  @NonNull
  public final ListView lvShareManageList;

  /**
   * 是返回按钮的 RelativeLayout 控件
   */
  @NonNull
  public final RelativeLayout rlShareBack;

  /**
   * 显示标题文本的 TextView 控件。
   */
  @NonNull
  public final TextView tvShareTitle;

  /**
   * 显示提示文本的 TextView 控件。
   */
  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this, after every one of the six lookups has returned non-null.
   */
  private ActivityShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ctbShare, @NonNull ImageView ivShare,
      @NonNull ListView lvShareManageList, @NonNull RelativeLayout rlShareBack,
      @NonNull TextView tvShareTitle, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ctbShare = ctbShare;
    this.ivShare = ivShare;
    this.lvShareManageList = lvShareManageList;
    this.rlShareBack = rlShareBack;
    this.tvShareTitle = tvShareTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false only gives the root its LayoutParams; with
   * attachToParent true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Breaking out of this labeled block jumps to the throw with id set to the lookup that failed.
    missingId: {
      // ActivityShareDevicesBinding uses the same ID name ctb_share, but each bind searches only
      // under its own root view, so the two do not interfere.
      id = R.id.ctb_share;
      RelativeLayout ctbShare = rootView.findViewById(id);
      if (ctbShare == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.lv_share_manage_list;
      // The ListView comes back with no adapter; the share list stays empty until the caller sets
      // one.
      ListView lvShareManageList = rootView.findViewById(id);
      if (lvShareManageList == null) {
        break missingId;
      }

      id = R.id.rl_share_back;
      RelativeLayout rlShareBack = rootView.findViewById(id);
      if (rlShareBack == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = rootView.findViewById(id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityShareBinding((RelativeLayout) rootView, ctbShare, ivShare,
          lvShareManageList, rlShareBack, tvShareTitle, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
