/*
 * Holds typed references to the three required views of the activity_device_scan layout. An
 * instance is built by bind, either after inflate or from a view tree that already exists. bind
 * looks the ids up in order and throws naming the first one that is absent, so a constructed
 * instance has every field set.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityDeviceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final RelativeLayout rlDeviceScanBack;

  @NonNull
  public final TextView tvDeviceScanAlbum;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private ActivityDeviceScanBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMyContainer, @NonNull RelativeLayout rlDeviceScanBack,
      @NonNull TextView tvDeviceScanAlbum) {
    this.rootView = rootView;
    this.flMyContainer = flMyContainer;
    this.rlDeviceScanBack = rlDeviceScanBack;
    this.tvDeviceScanAlbum = tvDeviceScanAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container LayoutParams and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root, then attaches
    // it by hand when asked; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceScanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Example: if fl_my_container is absent, the block breaks on its first lookup with id still
      // set to R.id.fl_my_container, and neither later view is searched.
      id = R.id.fl_my_container;
      FrameLayout flMyContainer = rootView.findViewById(id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.rl_device_scan_back;
      RelativeLayout rlDeviceScanBack = rootView.findViewById(id);
      if (rlDeviceScanBack == null) {
        break missingId;
      }

      id = R.id.tv_device_scan_album;
      TextView tvDeviceScanAlbum = rootView.findViewById(id);
      if (tvDeviceScanAlbum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; it runs only after all three
      // lookups succeed.
      return new ActivityDeviceScanBinding((LinearLayout) rootView, flMyContainer, rlDeviceScanBack,
          tvDeviceScanAlbum);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
