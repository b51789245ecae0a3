/*
 * Binds the dialog_rename layout: a LinearLayout root holding a name EditText and a save TextView.
 * inflate creates the tree and defers to bind, which resolves both children and builds the holder.
 * bind can also be called on its own to wrap an already inflated tree. Lookups stop at the first
 * absent child and throw a NullPointerException naming it.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root for both fields. A root that is not a
   * LinearLayout therefore throws ClassCastException before any child lookup.
   */
  @NonNull
  public final LinearLayout dialogRenameView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameSave;

  private DialogRenameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogRenameView, @NonNull EditText etName,
      @NonNull TextView tvNameSave) {
    this.rootView = rootView;
    this.dialogRenameView = dialogRenameView;
    this.etName = etName;
    this.tvNameSave = tvNameSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the new root rather than parent.
    // Attaching afterwards by hand lets bind still receive that root, and with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      LinearLayout dialogRenameView = (LinearLayout) rootView;

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      // Checked after et_name, so when both views are missing the message names et_name.
      id = R.id.tv_name_save;
      TextView tvNameSave = rootView.findViewById(id);
      if (tvNameSave == null) {
        break missingId;
      }

      return new DialogRenameBinding((LinearLayout) rootView, dialogRenameView, etName,
          tvNameSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
