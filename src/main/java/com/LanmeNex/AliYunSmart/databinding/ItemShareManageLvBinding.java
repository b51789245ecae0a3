/*
 * Inflates the share-manage list item and binds its rounded head image and its name text as typed
 * fields beside the RelativeLayout root. inflate passes the new tree to bind, which checks the two
 * ids in order and throws a NullPointerException naming the first one absent.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemShareManageLvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView rivShareManageHead;

  @NonNull
  public final TextView tvShareManageName;

  private ItemShareManageLvBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView rivShareManageHead, @NonNull TextView tvShareManageName) {
    this.rootView = rootView;
    this.rivShareManageHead = rivShareManageHead;
    this.tvShareManageName = tvShareManageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareManageLvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareManageLvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the item root as the return value. Attaching, when asked, is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_manage_lv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareManageLvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.riv_share_manage_head;
      // The RoundedImageView type comes from the assignment. A view of another type with this id
      // throws ClassCastException rather than the missing-view error.
      RoundedImageView rivShareManageHead = rootView.findViewById(id);
      if (rivShareManageHead == null) {
        break missingId;
      }

      id = R.id.tv_share_manage_name;
      TextView tvShareManageName = rootView.findViewById(id);
      if (tvShareManageName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after both lookups have passed.
      return new ItemShareManageLvBinding((RelativeLayout) rootView, rivShareManageHead,
          tvShareManageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
