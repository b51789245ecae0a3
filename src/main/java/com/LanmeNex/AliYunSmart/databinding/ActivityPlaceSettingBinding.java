package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

/**
 * A view binding class for the layout: activity_place_setting
 *  Contains static methods to inflate and bind a view, and a method to get its root.
 *
 */
public final class ActivityPlaceSettingBinding implements ViewBinding {
    /** The main view */
    @NonNull
    private final LinearLayout rootView;

    /** The view for ctb_place_settings. */
    @NonNull
    public final CustomTitleBar ctbPlaceSettings;

    /** The view for rl_place_name. */
    @NonNull
    public final RelativeLayout rlPlaceName;

    /** The view for rv_out_room_device. */
    @NonNull
    public final RecyclerView rvOutRoomDevice;

    /** The view for rv_room_device. */
    @NonNull
    public final RecyclerView rvRoomDevice;

    /** The view for tv_device_place_content. */
    @NonNull
    public final TextView tvDevicePlaceContent;

    /** The view for tv_room_device_number. */
    @NonNull
    public final TextView tvRoomDeviceNumber;

    /*
     * Contructs the binding object for the layout.
     *
     * @param rootView The layout view that this binding object represents.
     */
    private ActivityPlaceSettingBinding(@NonNull LinearLayout rootView,
                                        @NonNull CustomTitleBar ctbPlaceSettings,
                                        @NonNull RelativeLayout rlPlaceName,
                                        @NonNull RecyclerView rvOutRoomDevice,
                                        @NonNull RecyclerView rvRoomDevice,
                                        @NonNull TextView tvDevicePlaceContent,
                                        @NonNull TextView tvRoomDeviceNumber) {
        // Only bind calls this, once all six views are found, so the @NonNull fields hold.
        this.rootView = rootView;
        this.ctbPlaceSettings = ctbPlaceSettings;
        this.rlPlaceName = rlPlaceName;
        this.rvOutRoomDevice = rvOutRoomDevice;
        this.rvRoomDevice = rvRoomDevice;
        this.tvDevicePlaceContent = tvDevicePlaceContent;
        this.tvRoomDeviceNumber = tvRoomDeviceNumber;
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
    public static ActivityPlaceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not resolved and nothing is
        // attached.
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
    public static ActivityPlaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the inflated root, not the parent, is what bind
        // searches.
        View root = inflater.inflate(R.layout.activity_place_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views with the given root.
     *
     * @param rootView The root view used to bind all the widgets.
     * @return A new ActivityPlaceSettingBinding object.
     */
    @NonNull
    public static ActivityPlaceSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in field order, and id is overwritten before each one, so the first absent
        // view is the one reported.
        missingId: {
            id = R.id.ctb_place_settings;
            CustomTitleBar ctbPlaceSettings = rootView.findViewById(id);
            if (ctbPlaceSettings == null) {
                break missingId;
            }

            id = R.id.rl_place_name;
            RelativeLayout rlPlaceName = rootView.findViewById(id);
            if (rlPlaceName == null) {
                break missingId;
            }

            // rv_out_room_device and rv_room_device are separate ids bound to separate fields.
            // Swapping the ids would silently swap the two lists.
            id = R.id.rv_out_room_device;
            RecyclerView rvOutRoomDevice = rootView.findViewById(id);
            if (rvOutRoomDevice == null) {
                break missingId;
            }

            id = R.id.rv_room_device;
            RecyclerView rvRoomDevice = rootView.findViewById(id);
            if (rvRoomDevice == null) {
                break missingId;
            }

            id = R.id.tv_device_place_content;
            TextView tvDevicePlaceContent = rootView.findViewById(id);
            if (tvDevicePlaceContent == null) {
                break missingId;
            }

            id = R.id.tv_room_device_number;
            TextView tvRoomDeviceNumber = rootView.findViewById(id);
            if (tvRoomDeviceNumber == null) {
                break missingId;
            }

            // The unchecked root cast throws ClassCastException if the layout root is not a
            // LinearLayout.
            return new ActivityPlaceSettingBinding((LinearLayout) rootView, ctbPlaceSettings,
                    rlPlaceName, rvOutRoomDevice, rvRoomDevice, tvDevicePlaceContent,
                    tvRoomDeviceNumber);
        }
        // getResourceName gives the readable resource name of the failed id for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
