/*
 * Binds the login screen, whose input and password widgets come from the Alibaba open account UI
 * library, to typed fields. The inflate methods build the layout and pass it to bind. bind fetches
 * the history list, login field, SMS-login text, password box, register and reset-password texts
 * by id, and takes main from the root itself. Any missing view stops the bind with a
 * NullPointerException naming it. Otherwise all fields are fixed for the binding's lifetime.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithHistory;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;

public final class ActivityOaloginBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout in bind, so the layout must have that type at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView inputHistory;

  @NonNull
  public final InputBoxWithHistory loginId;

  @NonNull
  public final TextView loginWithSmsCode;

  /**
   * Same object as the root, because bind assigns it from the root view without a lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final PasswordInputBox password;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView resetPassword;

  private ActivityOaloginBinding(@NonNull LinearLayout rootView, @NonNull ListView inputHistory,
      @NonNull InputBoxWithHistory loginId, @NonNull TextView loginWithSmsCode,
      @NonNull LinearLayout main, @NonNull PasswordInputBox password,
      @NonNull TextView register, @NonNull TextView resetPassword) {
    this.rootView = rootView;
    this.inputHistory = inputHistory;
    this.loginId = loginId;
    this.loginWithSmsCode = loginWithSmsCode;
    this.main = main;
    this.password = password;
    this.register = register;
    this.resetPassword = resetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOaloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root's layout parameters are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOaloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the addView below performs it when requested,
    // which means parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_oalogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOaloginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in field order, so with the password box and the register text both absent,
    // the password box is reported.
    missingId: {
      id = R.id.input_history;
      ListView inputHistory = rootView.findViewById(id);
      if (inputHistory == null) {
        break missingId;
      }

      id = R.id.login_id;
      InputBoxWithHistory loginId = rootView.findViewById(id);
      if (loginId == null) {
        break missingId;
      }

      id = R.id.login_with_sms_code;
      TextView loginWithSmsCode = rootView.findViewById(id);
      if (loginWithSmsCode == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the login_with_sms_code value until the password
      // lookup replaces it.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.password;
      PasswordInputBox password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = rootView.findViewById(id);
      if (resetPassword == null) {
        break missingId;
      }

      return new ActivityOaloginBinding((LinearLayout) rootView, inputHistory, loginId,
          loginWithSmsCode, main, password, register, resetPassword);
    }
    // The resource name gives the message a readable package:id/name form instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
