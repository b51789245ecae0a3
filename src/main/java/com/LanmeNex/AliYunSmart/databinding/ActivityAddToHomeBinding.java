/*
 * Binds the activity_add_to_home layout, a RelativeLayout root holding four required views, to
 * typed fields. The inflate overloads build the tree and hand its root to bind, which checks each
 * id in turn and either returns a fully populated instance or throws naming the first missing id.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityAddToHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared and looked up as a RelativeLayout, so the view under ctb_add_to_home must be one; a
   * view of another class fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout ctbAddToHome;

  @NonNull
  public final RelativeLayout rlAddToHomeBack;

  @NonNull
  public final RecyclerView rvAddToHome;

  @NonNull
  public final TextView tvOtaTitle;

  private ActivityAddToHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ctbAddToHome, @NonNull RelativeLayout rlAddToHomeBack,
      @NonNull RecyclerView rvAddToHome, @NonNull TextView tvOtaTitle) {
    this.rootView = rootView;
    this.ctbAddToHome = ctbAddToHome;
    this.rlAddToHomeBack = rlAddToHomeBack;
    this.rvAddToHome = rvAddToHome;
    this.tvOtaTitle = tvOtaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_to_home, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation so that bind gets the inflated root and not the parent;
      // a null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    // This order fixes which id the error reports when several are missing: ctb_add_to_home is
    // checked first and tv_ota_title last.
    missingId: {
      id = R.id.ctb_add_to_home;
      RelativeLayout ctbAddToHome = rootView.findViewById(id);
      if (ctbAddToHome == null) {
        break missingId;
      }

      id = R.id.rl_add_to_home_back;
      RelativeLayout rlAddToHomeBack = rootView.findViewById(id);
      if (rlAddToHomeBack == null) {
        break missingId;
      }

      id = R.id.rv_add_to_home;
      RecyclerView rvAddToHome = rootView.findViewById(id);
      if (rvAddToHome == null) {
        break missingId;
      }

      id = R.id.tv_ota_title;
      TextView tvOtaTitle = rootView.findViewById(id);
      if (tvOtaTitle == null) {
        break missingId;
      }

      return new ActivityAddToHomeBinding((RelativeLayout) rootView, ctbAddToHome, rlAddToHomeBack,
          rvAddToHome, tvOtaTitle);
    }
    // Reached only through a break; getResourceName renders id as package:type/entry text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
