/*
 * Binds the fragment_reset_selector_dialog layout to a LinearLayout root with a title and three
 * TextViews. It resolves the same four IDs, in the same order, as the register selector binding,
 * but against its own layout. The inflate overloads end in bind, which throws naming the first
 * missing ID and otherwise returns a binding with every field set.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class FragmentResetSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * Despite the class name, this field and the next are found under the btn_register_email and
   * btn_register_phone IDs, so the reset layout must declare views with those exact IDs.
   */
  @NonNull
  public final TextView btnRegisterEmail;

  @NonNull
  public final TextView btnRegisterPhone;

  @NonNull
  public final TextView tvTitle;

  private FragmentResetSelectorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnRegisterEmail,
      @NonNull TextView btnRegisterPhone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRegisterEmail = btnRegisterEmail;
    this.btnRegisterPhone = btnRegisterPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the LinearLayout root is returned. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_reset_selector_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetSelectorDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out with id holding the ID just tried, so the exception below
    // reports exactly that one.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_register_email;
      TextView btnRegisterEmail = rootView.findViewById(id);
      if (btnRegisterEmail == null) {
        break missingId;
      }

      id = R.id.btn_register_phone;
      TextView btnRegisterPhone = rootView.findViewById(id);
      if (btnRegisterPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new FragmentResetSelectorDialogBinding((LinearLayout) rootView, btnCancel,
          btnRegisterEmail, btnRegisterPhone, tvTitle);
    }
    // If only btn_register_phone is absent, id is R.id.btn_register_phone here, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
