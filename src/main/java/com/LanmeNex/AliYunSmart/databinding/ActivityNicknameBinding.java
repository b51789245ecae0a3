/*
 * Binds the nickname edit screen: a text field, a clear icon, a back row and a save text, under a
 * RelativeLayout root. The inflate overloads build the layout and delegate to bind. bind resolves
 * all four views by id before calling the private constructor. The first missing one aborts the
 * bind with a NullPointerException naming it. After a successful bind, each public field refers to
 * a live view in the tree returned by getRoot.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityNicknameBinding implements ViewBinding {
  /**
   * bind casts the received view to RelativeLayout, so the nickname layout must have that type at
   * its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNicknameContent;

  @NonNull
  public final ImageView ivNicknameClear;

  @NonNull
  public final RelativeLayout rlNicknameBack;

  @NonNull
  public final TextView tvNicknameSave;

  private ActivityNicknameBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etNicknameContent, @NonNull ImageView ivNicknameClear,
      @NonNull RelativeLayout rlNicknameBack, @NonNull TextView tvNicknameSave) {
    this.rootView = rootView;
    this.etNicknameContent = etNicknameContent;
    this.ivNicknameClear = ivNicknameClear;
    this.rlNicknameBack = rlNicknameBack;
    this.tvNicknameSave = tvNicknameSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout parameters are not matched to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout parameters apply to the root, while attaching waits for
    // the explicit addView; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order of checks is text field, clear icon, back row, save text. For example, a layout
    // lacking the clear icon and the save text reports the clear icon.
    missingId: {
      id = R.id.et_nickname_content;
      EditText etNicknameContent = rootView.findViewById(id);
      if (etNicknameContent == null) {
        break missingId;
      }

      id = R.id.iv_nickname_clear;
      ImageView ivNicknameClear = rootView.findViewById(id);
      if (ivNicknameClear == null) {
        break missingId;
      }

      id = R.id.rl_nickname_back;
      RelativeLayout rlNicknameBack = rootView.findViewById(id);
      if (rlNicknameBack == null) {
        break missingId;
      }

      id = R.id.tv_nickname_save;
      TextView tvNicknameSave = rootView.findViewById(id);
      if (tvNicknameSave == null) {
        break missingId;
      }

      return new ActivityNicknameBinding((RelativeLayout) rootView, etNicknameContent,
          ivNicknameClear, rlNicknameBack, tvNicknameSave);
    }
    // The id still holds the value set before the failed lookup, so the name resolved here is that
    // of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
