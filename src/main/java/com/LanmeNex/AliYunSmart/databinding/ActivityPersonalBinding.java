package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding class for the layout: activity_personal
 *  Contains static methods to inflate and bind a view, and a method to get its root.
 *
 */
public final class ActivityPersonalBinding implements ViewBinding {
    /** The main view */
    @NonNull
    private final LinearLayout rootView;

    /** The view for ctb_personal. */
    @NonNull
    public final CustomTitleBar ctbPersonal;

    /** The view for ll_personal. */
    @NonNull
    public final LinearLayout llPersonal;

    /** The view for riv_personal_head_content. */
    @NonNull
    public final RoundedImageView rivPersonalHeadContent;

    /** The view for rl_personal_head. */
    @NonNull
    public final RelativeLayout rlPersonalHead;

    /** The view for rl_personal_logout. */
    @NonNull
    public final RelativeLayout rlPersonalLogout;

    /** The view for rl_personal_nickname. */
    @NonNull
    public final RelativeLayout rlPersonalNickname;

    /** The view for rl_personal_unsubscribe. */
    @NonNull
    public final RelativeLayout rlPersonalUnsubscribe;

    /** The view for tv_personal_nickname_content. */
    @NonNull
    public final TextView tvPersonalNicknameContent;

    /** The view for tv_personal_phonenum_content. */
    @NonNull
    public final TextView tvPersonalPhonenumContent;

    /** The view for tv_personall_phone_timezone_content. */
    @NonNull
    public final TextView tvPersonallPhoneTimezoneContent;

    /*
     * Contructs the binding object for the layout.
     *
     * @param rootView The layout view that this binding object represents.
     */
    private ActivityPersonalBinding(@NonNull LinearLayout rootView,
                                    @NonNull CustomTitleBar ctbPersonal, @NonNull LinearLayout llPersonal,
                                    @NonNull RoundedImageView rivPersonalHeadContent,
                                    @NonNull RelativeLayout rlPersonalHead,
                                    @NonNull RelativeLayout rlPersonalLogout,
                                    @NonNull RelativeLayout rlPersonalNickname,
                                    @NonNull RelativeLayout rlPersonalUnsubscribe,
                                    @NonNull TextView tvPersonalNicknameContent,
                                    @NonNull TextView tvPersonalPhonenumContent,
                                    @NonNull TextView tvPersonallPhoneTimezoneContent) {
        // Every argument is stored as given. The private constructor is called only from bind, and
        // only after each view has passed its null check, so the @NonNull fields hold.
        this.rootView = rootView;
        this.ctbPersonal = ctbPersonal;
        this.llPersonal = llPersonal;
        this.rivPersonalHeadContent = rivPersonalHeadContent;
        this.rlPersonalHead = rlPersonalHead;
        this.rlPersonalLogout = rlPersonalLogout;
        this.rlPersonalNickname = rlPersonalNickname;
        this.rlPersonalUnsubscribe = rlPersonalUnsubscribe;
        this.tvPersonalNicknameContent = tvPersonalNicknameContent;
        this.tvPersonalPhonenumContent = tvPersonalPhonenumContent;
        this.tvPersonallPhoneTimezoneContent = tvPersonallPhoneTimezoneContent;
    }

    /**
     * Returns the same object as llPersonal, because bind passes the root view for both.
     */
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
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes from the XML have no parent to
        // resolve against, and nothing is attached.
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
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With true it would return the parent instead
        // of the inflated root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.activity_personal, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views with the given root.
     *
     * @param rootView The root view used to bind all the widgets.
     * @return A new ActivityPersonalBinding object.
     */
    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so after a break it still names the view that failed.
        // Lookups run in field order, and only the first missing view is reported.
        missingId: {
            id = R.id.ctb_personal;
            CustomTitleBar ctbPersonal = rootView.findViewById(id);
            if (ctbPersonal == null) {
                break missingId;
            }

            // ll_personal is not looked up. The root view itself is taken, with no null check, so
            // this cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout llPersonal = (LinearLayout) rootView;

            id = R.id.riv_personal_head_content;
            RoundedImageView rivPersonalHeadContent = rootView.findViewById(id);
            if (rivPersonalHeadContent == null) {
                break missingId;
            }

            id = R.id.rl_personal_head;
            RelativeLayout rlPersonalHead = rootView.findViewById(id);
            if (rlPersonalHead == null) {
                break missingId;
            }

            id = R.id.rl_personal_logout;
            RelativeLayout rlPersonalLogout = rootView.findViewById(id);
            if (rlPersonalLogout == null) {
                break missingId;
            }

            id = R.id.rl_personal_nickname;
            RelativeLayout rlPersonalNickname = rootView.findViewById(id);
            if (rlPersonalNickname == null) {
                break missingId;
            }

            id = R.id.rl_personal_unsubscribe;
            RelativeLayout rlPersonalUnsubscribe = rootView.findViewById(id);
            if (rlPersonalUnsubscribe == null) {
                break missingId;
            }

            id = R.id.tv_personal_nickname_content;
            TextView tvPersonalNicknameContent = rootView.findViewById(id);
            if (tvPersonalNicknameContent == null) {
                break missingId;
            }

            id = R.id.tv_personal_phonenum_content;
            TextView tvPersonalPhonenumContent = rootView.findViewById(id);
            if (tvPersonalPhonenumContent == null) {
                break missingId;
            }

            id = R.id.tv_personall_phone_timezone_content;
            TextView tvPersonallPhoneTimezoneContent = rootView.findViewById(id);
            if (tvPersonallPhoneTimezoneContent == null) {
                break missingId;
            }

            // rootView and llPersonal are passed as the same object, so both fields refer to one
            // view.
            return new ActivityPersonalBinding((LinearLayout) rootView, ctbPersonal, llPersonal,
                    rivPersonalHeadContent, rlPersonalHead, rlPersonalLogout, rlPersonalNickname,
                    rlPersonalUnsubscribe, tvPersonalNicknameContent, tvPersonalPhonenumContent,
                    tvPersonallPhoneTimezoneContent);
        }
        // getResourceName turns the numeric id into its full resource name for the message. A
        // missing view always ends here as a NullPointerException, never as a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
