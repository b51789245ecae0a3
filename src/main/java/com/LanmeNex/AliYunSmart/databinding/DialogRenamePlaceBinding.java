/*
 * Binds the dialog_rename_place layout, exposing its LinearLayout root, the et_name_place EditText
 * and the tv_name_save_place TextView as final fields. Either inflate overload inflates the layout
 * and delegates to bind, the single place where children are resolved and the private constructor
 * is called. If a child is absent, bind throws a NullPointerException carrying its resource name
 * instead of returning a binding.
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

public final class DialogRenamePlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view again under a second name, since bind casts the same object for both
   * fields.
   */
  @NonNull
  public final LinearLayout dialogRenameViewPlace;

  @NonNull
  public final EditText etNamePlace;

  @NonNull
  public final TextView tvNameSavePlace;

  private DialogRenamePlaceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogRenameViewPlace, @NonNull EditText etNamePlace,
      @NonNull TextView tvNameSavePlace) {
    this.rootView = rootView;
    this.dialogRenameViewPlace = dialogRenameViewPlace;
    this.etNamePlace = etNamePlace;
    this.tvNameSavePlace = tvNameSavePlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenamePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenamePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // the call still returns the root itself. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_rename_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenamePlaceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      LinearLayout dialogRenameViewPlace = (LinearLayout) rootView;

      id = R.id.et_name_place;
      EditText etNamePlace = rootView.findViewById(id);
      if (etNamePlace == null) {
        break missingId;
      }

      id = R.id.tv_name_save_place;
      TextView tvNameSavePlace = rootView.findViewById(id);
      if (tvNameSavePlace == null) {
        break missingId;
      }

      return new DialogRenamePlaceBinding((LinearLayout) rootView, dialogRenameViewPlace,
          etNamePlace, tvNameSavePlace);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry. For example,
    // the name ends in id/et_name_place when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
