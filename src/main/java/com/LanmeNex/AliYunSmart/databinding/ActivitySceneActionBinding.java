package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

/**
 * A view binding class for the layout: activity_scene_action
 *  Contains static methods to inflate and bind a view, and a method to get its root.
 *
 */
public final class ActivitySceneActionBinding implements ViewBinding {
    /** The main view */
    @NonNull
    private final LinearLayout rootView;

    /** The view for rl_scene_action_back. */
    @NonNull
    public final RelativeLayout rlSceneActionBack;

    /** The view for scene_action_recyclerView. */
    @NonNull
    public final RecyclerView sceneActionRecyclerView;

    /*
     * Contructs the binding object for the layout.
     *
     * @param rootView The layout view that this binding object represents.
     */
    private ActivitySceneActionBinding(@NonNull LinearLayout rootView,
                                       @NonNull RelativeLayout rlSceneActionBack,
                                       @NonNull RecyclerView sceneActionRecyclerView) {
        // Only bind calls this constructor, after both lookups succeed, so neither field is null.
        this.rootView = rootView;
        this.rlSceneActionBack = rlSceneActionBack;
        this.sceneActionRecyclerView = sceneActionRecyclerView;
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
    public static ActivitySceneActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's layout_ attributes are not applied and it stays
        // detached.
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
    public static ActivitySceneActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the inflated root. Passing true would return
        // the parent, and bind would search from the wrong view.
        View root = inflater.inflate(R.layout.activity_scene_action, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, since addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views with the given root.
     *
     * @param rootView The root view used to bind all the widgets.
     * @return A new ActivitySceneActionBinding object.
     */
    @NonNull
    public static ActivitySceneActionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id tracks the lookup in progress. rl_scene_action_back is checked first, so if both
        // views are missing it is the one reported.
        missingId: {
            id = R.id.rl_scene_action_back;
            RelativeLayout rlSceneActionBack = rootView.findViewById(id);
            if (rlSceneActionBack == null) {
                break missingId;
            }

            id = R.id.scene_action_recyclerView;
            RecyclerView sceneActionRecyclerView = rootView.findViewById(id);
            if (sceneActionRecyclerView == null) {
                break missingId;
            }

            // The unchecked cast requires the layout root to be a LinearLayout, or
            // ClassCastException is thrown.
            return new ActivitySceneActionBinding((LinearLayout) rootView, rlSceneActionBack,
                    sceneActionRecyclerView);
        }
        // The resource name of the first missing id goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
