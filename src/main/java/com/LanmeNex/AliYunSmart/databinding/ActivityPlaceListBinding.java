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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

/**
 * A view binding class for the layout: activity_place_list
 *  Contains static methods to inflate and bind a view, and a method to get its root.
 *
 */
public final class ActivityPlaceListBinding implements ViewBinding {
    /** The main view */
    @NonNull
    private final LinearLayout rootView;

    /** The view for iv_add_room. */
    @NonNull
    public final ImageView ivAddRoom;

    /** The view for iv_no_place. */
    @NonNull
    public final ImageView ivNoPlace;

    /** The view for iv_switch_editble. */
    @NonNull
    public final ImageView ivSwitchEditble;

    /** The view for main_recyclerView. */
    @NonNull
    public final RecyclerView mainRecyclerView;

    /** The view for rl_list_no_place. */
    @NonNull
    public final RelativeLayout rlListNoPlace;

    /** The view for rl_place_list_back. */
    @NonNull
    public final RelativeLayout rlPlaceListBack;

    /** The view for tv_add_room. */
    @NonNull
    public final TextView tvAddRoom;

    /** The view for tv_no_place_content. */
    @NonNull
    public final TextView tvNoPlaceContent;

    /** The view for tv_switch_editble. */
    @NonNull
    public final TextView tvSwitchEditble;

    /*
     * Contructs the binding object for the layout.
     *
     * @param rootView The layout view that this binding object represents.
     */
    private ActivityPlaceListBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView ivAddRoom, @NonNull ImageView ivNoPlace,
                                     @NonNull ImageView ivSwitchEditble,
                                     @NonNull RecyclerView mainRecyclerView,
                                     @NonNull RelativeLayout rlListNoPlace,
                                     @NonNull RelativeLayout rlPlaceListBack,
                                     @NonNull TextView tvAddRoom, @NonNull TextView tvNoPlaceContent,
                                     @NonNull TextView tvSwitchEditble) {
        // Called only from bind, after all nine lookups have returned non-null views, so no field
        // is ever null.
        this.rootView = rootView;
        this.ivAddRoom = ivAddRoom;
        this.ivNoPlace = ivNoPlace;
        this.ivSwitchEditble = ivSwitchEditble;
        this.mainRecyclerView = mainRecyclerView;
        this.rlListNoPlace = rlListNoPlace;
        this.rlPlaceListBack = rlPlaceListBack;
        this.tvAddRoom = tvAddRoom;
        this.tvNoPlaceContent = tvNoPlaceContent;
        this.tvSwitchEditble = tvSwitchEditble;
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
    public static ActivityPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false). Without a parent, the root's layout_ attributes
        // are not applied and the view stays detached.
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
    public static ActivityPlaceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded, because the inflater would then return the parent
        // rather than the new root that bind expects.
        View root = inflater.inflate(R.layout.activity_place_list, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here before any binding happens.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views with the given root.
     *
     * @param rootView The root view used to bind all the widgets.
     * @return A new ActivityPlaceListBinding object.
     */
    @NonNull
    public static ActivityPlaceListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id always holds the id of the lookup in progress, so breaking out reports the first
        // view, in field order, that the layout lacks.
        missingId: {
            // findViewById searches the root and all its descendants, so the view may sit at any
            // depth. If several share the id, the first match is taken.
            id = R.id.iv_add_room;
            ImageView ivAddRoom = rootView.findViewById(id);
            if (ivAddRoom == null) {
                break missingId;
            }

            id = R.id.iv_no_place;
            ImageView ivNoPlace = rootView.findViewById(id);
            if (ivNoPlace == null) {
                break missingId;
            }

            id = R.id.iv_switch_editble;
            ImageView ivSwitchEditble = rootView.findViewById(id);
            if (ivSwitchEditble == null) {
                break missingId;
            }

            // The generic findViewById casts to the declared type, so a view with this id of
            // another class throws ClassCastException here rather than breaking to the missing-id
            // path.
            id = R.id.main_recyclerView;
            RecyclerView mainRecyclerView = rootView.findViewById(id);
            if (mainRecyclerView == null) {
                break missingId;
            }

            id = R.id.rl_list_no_place;
            RelativeLayout rlListNoPlace = rootView.findViewById(id);
            if (rlListNoPlace == null) {
                break missingId;
            }

            id = R.id.rl_place_list_back;
            RelativeLayout rlPlaceListBack = rootView.findViewById(id);
            if (rlPlaceListBack == null) {
                break missingId;
            }

            id = R.id.tv_add_room;
            TextView tvAddRoom = rootView.findViewById(id);
            if (tvAddRoom == null) {
                break missingId;
            }

            id = R.id.tv_no_place_content;
            TextView tvNoPlaceContent = rootView.findViewById(id);
            if (tvNoPlaceContent == null) {
                break missingId;
            }

            id = R.id.tv_switch_editble;
            TextView tvSwitchEditble = rootView.findViewById(id);
            if (tvSwitchEditble == null) {
                break missingId;
            }

            // The root is cast without a check and must be a LinearLayout, or ClassCastException
            // is thrown after all lookups have passed.
            return new ActivityPlaceListBinding((LinearLayout) rootView, ivAddRoom, ivNoPlace,
                    ivSwitchEditble, mainRecyclerView, rlListNoPlace, rlPlaceListBack, tvAddRoom,
                    tvNoPlaceContent, tvSwitchEditble);
        }
        // The message carries the resource name of the missing id, and the failure is thrown as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
