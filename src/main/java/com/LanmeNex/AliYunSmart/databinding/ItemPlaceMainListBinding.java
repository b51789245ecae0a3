/*
 * Gives typed access to the item_place_main_list layout: a ConstraintLayout root with a menu
 * image, a text view and a delete image. Both inflate overloads inflate the layout and pass its
 * root to bind. bind casts the root first, then finds the three children in order. It throws on
 * the first missing child.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ItemPlaceMainListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root ConstraintLayout, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clListItem;

  @NonNull
  public final ImageView itemListMenuImageView;

  @NonNull
  public final TextView itemListTextTextView;

  @NonNull
  public final ImageView ivPlaceDelete;

  private ItemPlaceMainListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListItem, @NonNull ImageView itemListMenuImageView,
      @NonNull TextView itemListTextTextView, @NonNull ImageView ivPlaceDelete) {
    this.rootView = rootView;
    this.clListItem = clListItem;
    this.itemListMenuImageView = itemListMenuImageView;
    this.itemListTextTextView = itemListTextTextView;
    this.ivPlaceDelete = ivPlaceDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceMainListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller attaches the root later and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent; attaching is handled by addView below.
    View root = inflater.inflate(R.layout.item_place_main_list, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceMainListBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's id.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException even when
      // every child exists.
      ConstraintLayout clListItem = (ConstraintLayout) rootView;

      // Checked in the order item_list_menu_imageView, item_list_text_textView, iv_place_delete; a
      // layout missing the last two reports only item_list_text_textView.
      id = R.id.item_list_menu_imageView;
      ImageView itemListMenuImageView = rootView.findViewById(id);
      if (itemListMenuImageView == null) {
        break missingId;
      }

      id = R.id.item_list_text_textView;
      TextView itemListTextTextView = rootView.findViewById(id);
      if (itemListTextTextView == null) {
        break missingId;
      }

      id = R.id.iv_place_delete;
      ImageView ivPlaceDelete = rootView.findViewById(id);
      if (ivPlaceDelete == null) {
        break missingId;
      }

      return new ItemPlaceMainListBinding((ConstraintLayout) rootView, clListItem,
          itemListMenuImageView, itemListTextTextView, ivPlaceDelete);
    }
    // id holds the value set before the failed lookup, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
