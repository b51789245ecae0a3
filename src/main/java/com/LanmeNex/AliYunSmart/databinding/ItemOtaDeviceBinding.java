/*
 * Gives typed access to the views of the item_ota_device layout: an icon plus name, version,
 * update and no-update texts. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up five children one by one. It throws on the first missing child, and builds the
 * instance only when all five exist.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ItemOtaDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNoUpdate;

  @NonNull
  public final TextView tvDeviceUpdate;

  @NonNull
  public final TextView tvDeviceVersion;

  private ItemOtaDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemDeviceIcon, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNoUpdate, @NonNull TextView tvDeviceUpdate,
      @NonNull TextView tvDeviceVersion) {
    this.rootView = rootView;
    this.ivItemDeviceIcon = ivItemDeviceIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNoUpdate = tvDeviceNoUpdate;
    this.tvDeviceUpdate = tvDeviceUpdate;
    this.tvDeviceVersion = tvDeviceVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtaDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no parent-derived layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtaDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; false keeps the returned view as the item root.
    View root = inflater.inflate(R.layout.item_ota_device, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtaDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's id.
    int id;
    missingId: {
      // Lookup order is icon, name, no-update, update, version. If both tv_device_update and
      // tv_device_version are missing, tv_device_update is the one named.
      id = R.id.iv_item_device_icon;
      ImageView ivItemDeviceIcon = rootView.findViewById(id);
      if (ivItemDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_no_update;
      TextView tvDeviceNoUpdate = rootView.findViewById(id);
      if (tvDeviceNoUpdate == null) {
        break missingId;
      }

      // This lookup is separate from the no-update one above, so a layout must contain both ids to
      // bind.
      id = R.id.tv_device_update;
      TextView tvDeviceUpdate = rootView.findViewById(id);
      if (tvDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = rootView.findViewById(id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed; a non-RelativeLayout root then
      // throws ClassCastException.
      return new ItemOtaDeviceBinding((RelativeLayout) rootView, ivItemDeviceIcon, tvDeviceName,
          tvDeviceNoUpdate, tvDeviceUpdate, tvDeviceVersion);
    }
    // The id set just before the failing lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
