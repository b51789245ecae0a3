/*
 * Gives typed access to the item_place_list layout, whose ConstraintLayout root holds one required
 * text view. Both inflate overloads inflate the layout and pass its root to bind. bind checks only
 * tv_tem_list_content. The root serves as both rootView and clListItemMain.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ItemPlaceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled from the cast root rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout clListItemMain;

  @NonNull
  public final TextView tvTemListContent;

  private ItemPlaceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListItemMain, @NonNull TextView tvTemListContent) {
    this.rootView = rootView;
    this.clListItemMain = clListItemMain;
    this.tvTemListContent = tvTemListContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_place_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceListBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before the
      // text view is checked.
      ConstraintLayout clListItemMain = (ConstraintLayout) rootView;

      id = R.id.tv_tem_list_content;
      TextView tvTemListContent = rootView.findViewById(id);
      if (tvTemListContent == null) {
        break missingId;
      }

      return new ItemPlaceListBinding((ConstraintLayout) rootView, clListItemMain,
          tvTemListContent);
    }
    // The only break follows the tv_tem_list_content lookup, so the message here always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
