/*
 * Gives typed access to the views of the guide screen, whose root is a RelativeLayout. Both
 * inflate methods inflate the guider layout and pass the result to bind. bind looks up four views
 * by id, throws a NullPointerException naming the first id it cannot find, and otherwise builds an
 * instance whose fields never change. getRoot exposes the root for use as screen content.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityGuiderBinding implements ViewBinding {
  /**
   * bind casts the received view to RelativeLayout, so the layout's outermost element must be that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGoogleLogin;

  @NonNull
  public final LinearLayout llGuiderContent;

  @NonNull
  public final TextView tvCreateNewUser;

  @NonNull
  public final TextView tvToLogin;

  private ActivityGuiderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGoogleLogin,
      @NonNull LinearLayout llGuiderContent, @NonNull TextView tvCreateNewUser,
      @NonNull TextView tvToLogin) {
    this.rootView = rootView;
    this.ivGoogleLogin = ivGoogleLogin;
    this.llGuiderContent = llGuiderContent;
    this.tvCreateNewUser = tvCreateNewUser;
    this.tvToLogin = tvToLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the root by hand when asked;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_guider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuiderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go login image, content container, new-user text, then login text. If only the last
    // two are missing, the new-user id appears in the error.
    missingId: {
      id = R.id.iv_google_login;
      ImageView ivGoogleLogin = rootView.findViewById(id);
      if (ivGoogleLogin == null) {
        break missingId;
      }

      id = R.id.ll_guider_content;
      LinearLayout llGuiderContent = rootView.findViewById(id);
      if (llGuiderContent == null) {
        break missingId;
      }

      id = R.id.tv_create_new_user;
      TextView tvCreateNewUser = rootView.findViewById(id);
      if (tvCreateNewUser == null) {
        break missingId;
      }

      id = R.id.tv_to_login;
      TextView tvToLogin = rootView.findViewById(id);
      if (tvToLogin == null) {
        break missingId;
      }

      return new ActivityGuiderBinding((RelativeLayout) rootView, ivGoogleLogin, llGuiderContent,
          tvCreateNewUser, tvToLogin);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the failure
    // message readable. Note that the exception type is NullPointerException even though no null
    // was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
