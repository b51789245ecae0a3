package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

/**
 * A view binding class for the layout: activity_privacy
 *  Contains static methods to inflate and bind a view, and a method to get its root.
 *
 */
public final class ActivityPrivacyBinding implements ViewBinding {
    /** The main view */
    @NonNull
    private final LinearLayout rootView;

    /** The view for ctb_privacy. */
    @NonNull
    public final CustomTitleBar ctbPrivacy;

    /** The view for wv_privacy. */
    @NonNull
    public final WebView wvPrivacy;

    /*
     * Contructs the binding object for the layout.
     *
     * @param rootView The layout view that this binding object represents.
     */
    private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
                                   @NonNull CustomTitleBar ctbPrivacy, @NonNull WebView wvPrivacy) {
        // Reached only from bind, with both views already checked for null.
        this.rootView = rootView;
        this.ctbPrivacy = ctbPrivacy;
        this.wvPrivacy = wvPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view and binds all the views to fields.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new binding.
     */
    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the root's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view, adds to parent (if attachToParent is true), and
     * binds all views to fields.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param parent The parent view to optionally add the inflated view to.
     * @param attachToParent true to add the inflated view to the parent.
     * @return A new binding.
     */
    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done below, never by the inflater, so bind receives the inflated root
        // itself.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views with the given root.
     *
     * @param rootView The root view used to bind all the widgets.
     * @return A new ActivityPrivacyBinding object.
     */
    @NonNull
    public static ActivityPrivacyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Only the first missing view is reported. ctb_privacy is checked before wv_privacy.
        missingId: {
            id = R.id.ctb_privacy;
            CustomTitleBar ctbPrivacy = rootView.findViewById(id);
            if (ctbPrivacy == null) {
                break missingId;
            }

            id = R.id.wv_privacy;
            WebView wvPrivacy = rootView.findViewById(id);
            if (wvPrivacy == null) {
                break missingId;
            }

            // The root is cast unchecked and must be a LinearLayout.
            return new ActivityPrivacyBinding((LinearLayout) rootView, ctbPrivacy, wvPrivacy);
        }
        // A missing view always ends in a NullPointerException naming its resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
