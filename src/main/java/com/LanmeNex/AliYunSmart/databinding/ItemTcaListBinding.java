/*
 * Inflates the Tca list item and binds its selection image and name text, while rlListTcaItem is
 * the RelativeLayout root itself. inflate creates the tree and passes it to bind, which checks the
 * two ids in turn and throws a NullPointerException naming the first missing one.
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

public final class ItemTcaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RelativeLayout rlListTcaItem;

  @NonNull
  public final TextView tvItemTcaName;

  private ItemTcaListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSelected,
      @NonNull RelativeLayout rlListTcaItem, @NonNull TextView tvItemTcaName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.rlListTcaItem = rlListTcaItem;
    this.tvItemTcaName = tvItemTcaName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTcaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTcaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this item's root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_tca_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTcaListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      // No id lookup: this field and getRoot() hold the same view, and a root of another type
      // fails the cast with ClassCastException.
      RelativeLayout rlListTcaItem = (RelativeLayout) rootView;

      id = R.id.tv_item_tca_name;
      TextView tvItemTcaName = rootView.findViewById(id);
      if (tvItemTcaName == null) {
        break missingId;
      }

      return new ItemTcaListBinding((RelativeLayout) rootView, ivSelected, rlListTcaItem,
          tvItemTcaName);
    }
    // If iv_selected is absent, the checks stop there and its resource name is reported, even when
    // tv_item_tca_name is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
