/*
 * Inflates the timer-add item layout and binds its single text view beside the RelativeLayout
 * root. bind throws a NullPointerException naming tv_timer_add_item if that view is absent, so
 * every returned binding holds it.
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

public final class ItemTimerAddWvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTimerAddItem;

  private ItemTimerAddWvBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTimerAddItem) {
    this.rootView = rootView;
    this.tvTimerAddItem = tvTimerAddItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerAddWvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerAddWvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the item root as the return value; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_timer_add_wv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerAddWvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_timer_add_item;
      TextView tvTimerAddItem = rootView.findViewById(id);
      if (tvTimerAddItem == null) {
        break missingId;
      }

      // With one view there is only one check, so reaching here means tv_timer_add_item was found.
      // The root must still be a RelativeLayout for this cast.
      return new ItemTimerAddWvBinding((RelativeLayout) rootView, tvTimerAddItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
