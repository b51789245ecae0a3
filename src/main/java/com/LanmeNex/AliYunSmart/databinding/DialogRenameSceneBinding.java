/*
 * Binds the dialog_rename_scene layout, whose root LinearLayout holds a name EditText and a save
 * TextView. Both inflate overloads inflate that layout and delegate to bind, which resolves the
 * children and calls the private constructor. bind also accepts a tree inflated elsewhere. An
 * absent child makes bind throw a NullPointerException naming it.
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

public final class DialogRenameSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogRenameView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameSave;

  private DialogRenameSceneBinding(@NonNull LinearLayout rootView,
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
  public static DialogRenameSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, which bind requires. Attaching
    // is done afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rename_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameSceneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      LinearLayout dialogRenameView = (LinearLayout) rootView;

      // R.id values are shared across layouts, so this reads the same et_name and tv_name_save ids
      // as the dialog_rename binding. Only the layout inflated in inflate tells the two classes
      // apart.
      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_name_save;
      TextView tvNameSave = rootView.findViewById(id);
      if (tvNameSave == null) {
        break missingId;
      }

      return new DialogRenameSceneBinding((LinearLayout) rootView, dialogRenameView, etName,
          tvNameSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
