/*
 * Holds typed references to the views of the feedback screen so callers can reach them without
 * repeated lookups. A caller can use either inflate method, which builds the layout and hands the
 * new tree to bind, or pass an existing tree straight to bind. bind resolves every required view
 * by id and only then runs the private constructor, so all public fields are set once and are
 * never null. If a view is absent, bind throws a NullPointerException naming its id. getRoot
 * returns the top-level LinearLayout that callers install as their content.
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
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts whatever view it receives to LinearLayout, so a layout
   * with another root type fails with a ClassCastException instead of binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar ctbFeedback;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final EditText etFeedbackPhone;

  @NonNull
  public final LinearLayout llFeedBadkProduct;

  /**
   * Same object as the root: bind takes it from the root view itself rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final TextView tvFeedbackProduct;

  @NonNull
  public final TextView tvFeedbackSubmit;

  @NonNull
  public final TextView tvFeedbackType;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar ctbFeedback, @NonNull EditText etFeedbackContent,
      @NonNull EditText etFeedbackPhone, @NonNull LinearLayout llFeedBadkProduct,
      @NonNull LinearLayout mainLl, @NonNull TextView tvFeedbackProduct,
      @NonNull TextView tvFeedbackSubmit, @NonNull TextView tvFeedbackType) {
    this.rootView = rootView;
    this.ctbFeedback = ctbFeedback;
    this.etFeedbackContent = etFeedbackContent;
    this.etFeedbackPhone = etFeedbackPhone;
    this.llFeedBadkProduct = llFeedBadkProduct;
    this.mainLl = mainLl;
    this.tvFeedbackProduct = tvFeedbackProduct;
    this.tvFeedbackSubmit = tvFeedbackSubmit;
    this.tvFeedbackType = tvFeedbackType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters declared on the root element are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attaching is
    // done below. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The checks run in a fixed order, so when both the content field and the submit view are
    // missing, the content field's id is the one reported.
    missingId: {
      id = R.id.ctb_feedback;
      CustomTitleBar ctbFeedback = rootView.findViewById(id);
      if (ctbFeedback == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = rootView.findViewById(id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_feedback_phone;
      EditText etFeedbackPhone = rootView.findViewById(id);
      if (etFeedbackPhone == null) {
        break missingId;
      }

      id = R.id.ll_feed_badk_product;
      LinearLayout llFeedBadkProduct = rootView.findViewById(id);
      if (llFeedBadkProduct == null) {
        break missingId;
      }

      // No null check is needed here because the root was already supplied, so id is not
      // reassigned before the next lookup.
      LinearLayout mainLl = (LinearLayout) rootView;

      id = R.id.tv_feedback_product;
      TextView tvFeedbackProduct = rootView.findViewById(id);
      if (tvFeedbackProduct == null) {
        break missingId;
      }

      id = R.id.tv_feedback_submit;
      TextView tvFeedbackSubmit = rootView.findViewById(id);
      if (tvFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type;
      TextView tvFeedbackType = rootView.findViewById(id);
      if (tvFeedbackType == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, ctbFeedback, etFeedbackContent,
          etFeedbackPhone, llFeedBadkProduct, mainLl, tvFeedbackProduct, tvFeedbackSubmit,
          tvFeedbackType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
