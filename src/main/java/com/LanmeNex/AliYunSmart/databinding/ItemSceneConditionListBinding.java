/*
 * Inflates the scene condition list item and binds two images and two texts as typed fields beside
 * the RelativeLayout root. Both inflate overloads create the tree and pass it to bind. bind looks
 * up each id in field order and leaves at the first miss, throwing a NullPointerException with
 * that resource name, so a returned binding holds no null view.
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

public final class ItemSceneConditionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivConditionIcon;

  @NonNull
  public final RelativeLayout rlConditionListItem;

  @NonNull
  public final TextView tvConditionContent;

  @NonNull
  public final TextView tvConditionTitle;

  private ItemSceneConditionListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivConditionIcon,
      @NonNull RelativeLayout rlConditionListItem, @NonNull TextView tvConditionContent,
      @NonNull TextView tvConditionTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivConditionIcon = ivConditionIcon;
    this.rlConditionListItem = rlConditionListItem;
    this.tvConditionContent = tvConditionContent;
    this.tvConditionTitle = tvConditionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneConditionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneConditionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the item root as the return value. With true the inflater would return the
    // parent, and bind would run on it.
    View root = inflater.inflate(R.layout.item_scene_condition_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneConditionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_condition_icon;
      ImageView ivConditionIcon = rootView.findViewById(id);
      if (ivConditionIcon == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup, so it cannot trigger the missing-view
      // exception. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlConditionListItem = (RelativeLayout) rootView;

      id = R.id.tv_condition_content;
      TextView tvConditionContent = rootView.findViewById(id);
      if (tvConditionContent == null) {
        break missingId;
      }

      id = R.id.tv_condition_title;
      TextView tvConditionTitle = rootView.findViewById(id);
      if (tvConditionTitle == null) {
        break missingId;
      }

      // Reached only once the four id lookups have all succeeded.
      return new ItemSceneConditionListBinding((RelativeLayout) rootView, ivArrow, ivConditionIcon,
          rlConditionListItem, tvConditionContent, tvConditionTitle);
    }
    // id names the lookup that failed. For example, with tv_condition_content missing the checks
    // stop there, and tv_condition_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
