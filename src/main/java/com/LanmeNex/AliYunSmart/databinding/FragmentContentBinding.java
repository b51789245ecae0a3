/*
 * Binds the fragment_content layout, whose only required child is a RecyclerView, to a
 * LinearLayout root. Both inflate methods end in bind, which looks up that one child and throws
 * with its resource name if the child is missing. Otherwise it builds the binding, and getRoot
 * returns the root for the fragment to show.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerDeviceType;

  private FragmentContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerDeviceType) {
    this.rootView = rootView;
    this.recyclerDeviceType = recyclerDeviceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, the labeled block either returns a binding or falls through with id equal
    // to R.id.recycler_device.
    missingId: {
      id = R.id.recycler_device_type;
      RecyclerView recyclerDeviceType = rootView.findViewById(id);
      if (recyclerDeviceType == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentContentBinding((LinearLayout) rootView, recyclerDeviceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
