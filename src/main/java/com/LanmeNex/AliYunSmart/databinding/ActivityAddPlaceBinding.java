/*
 * Wraps the add-place screen: a LinearLayout root with a scene text, a text input with a clear
 * icon, a back row, an add action and ten room-name labels. Both inflate overloads load
 * R.layout.activity_add_place and pass the root to bind. bind resolves fifteen children by id, one
 * after another. It constructs the binding only after the last lookup succeeds, so a returned
 * instance never holds a null view. The first child not found ends binding with a
 * NullPointerException that carries that child's resource name. Callers read the public fields
 * directly and use getRoot() as the screen's content view.
 */
package com.LanmeNex.AliYunSmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.LanmeNex.AliYunSmart.R;

public final class ActivityAddPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addSceneContent;

  @NonNull
  public final EditText etPlaceContent;

  @NonNull
  public final ImageView ivAddSceneClear;

  @NonNull
  public final RelativeLayout rlAddRoomBack;

  @NonNull
  public final TextView tvAddPlace;

  @NonNull
  public final TextView tvBalcony;

  @NonNull
  public final TextView tvChildrenRoom;

  @NonNull
  public final TextView tvCloakroom;

  @NonNull
  public final TextView tvDiningHall;

  @NonNull
  public final TextView tvEntrance;

  @NonNull
  public final TextView tvKitchen;

  @NonNull
  public final TextView tvLivingRoom;

  @NonNull
  public final TextView tvMasterBedroom;

  @NonNull
  public final TextView tvSecondBedroom;

  @NonNull
  public final TextView tvStudy;

  /**
   * Takes the root plus fifteen child views in the same order bind resolves them; it is private,
   * so no caller can pass a null.
   */
  private ActivityAddPlaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addSceneContent, @NonNull EditText etPlaceContent,
      @NonNull ImageView ivAddSceneClear, @NonNull RelativeLayout rlAddRoomBack,
      @NonNull TextView tvAddPlace, @NonNull TextView tvBalcony, @NonNull TextView tvChildrenRoom,
      @NonNull TextView tvCloakroom, @NonNull TextView tvDiningHall, @NonNull TextView tvEntrance,
      @NonNull TextView tvKitchen, @NonNull TextView tvLivingRoom,
      @NonNull TextView tvMasterBedroom, @NonNull TextView tvSecondBedroom,
      @NonNull TextView tvStudy) {
    this.rootView = rootView;
    this.addSceneContent = addSceneContent;
    this.etPlaceContent = etPlaceContent;
    this.ivAddSceneClear = ivAddSceneClear;
    this.rlAddRoomBack = rlAddRoomBack;
    this.tvAddPlace = tvAddPlace;
    this.tvBalcony = tvBalcony;
    this.tvChildrenRoom = tvChildrenRoom;
    this.tvCloakroom = tvCloakroom;
    this.tvDiningHall = tvDiningHall;
    this.tvEntrance = tvEntrance;
    this.tvKitchen = tvKitchen;
    this.tvLivingRoom = tvLivingRoom;
    this.tvMasterBedroom = tvMasterBedroom;
    this.tvSecondBedroom = tvSecondBedroom;
    this.tvStudy = tvStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout handed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityAddPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; whoever calls this is responsible for placing getRoot() on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; bind must receive that root
    // and not the parent.
    View root = inflater.inflate(R.layout.activity_add_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPlaceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Every lookup below follows one pattern: set id, search the tree, and break out if nothing
    // was found. Reaching the return means all fifteen views exist.
    missingId: {
      // Lookup order sets which view is reported: if add_scene_content and tv_study were both
      // missing, only add_scene_content would appear in the message.
      id = R.id.add_scene_content;
      TextView addSceneContent = rootView.findViewById(id);
      if (addSceneContent == null) {
        break missingId;
      }

      id = R.id.et_place_content;
      // findViewById casts its result to the declared type, so if this id belonged to something
      // other than an EditText, a ClassCastException would be thrown here instead of the
      // missing-view error.
      EditText etPlaceContent = rootView.findViewById(id);
      if (etPlaceContent == null) {
        break missingId;
      }

      id = R.id.iv_add_scene_clear;
      ImageView ivAddSceneClear = rootView.findViewById(id);
      if (ivAddSceneClear == null) {
        break missingId;
      }

      id = R.id.rl_add_room_back;
      RelativeLayout rlAddRoomBack = rootView.findViewById(id);
      if (rlAddRoomBack == null) {
        break missingId;
      }

      id = R.id.tv_add_place;
      TextView tvAddPlace = rootView.findViewById(id);
      if (tvAddPlace == null) {
        break missingId;
      }

      // The ten room-name labels from here to tv_study are all required; removing any one from the
      // layout makes bind throw rather than skip it.
      id = R.id.tv_balcony;
      TextView tvBalcony = rootView.findViewById(id);
      if (tvBalcony == null) {
        break missingId;
      }

      id = R.id.tv_children_room;
      TextView tvChildrenRoom = rootView.findViewById(id);
      if (tvChildrenRoom == null) {
        break missingId;
      }

      id = R.id.tv_cloakroom;
      TextView tvCloakroom = rootView.findViewById(id);
      if (tvCloakroom == null) {
        break missingId;
      }

      id = R.id.tv_dining_hall;
      TextView tvDiningHall = rootView.findViewById(id);
      if (tvDiningHall == null) {
        break missingId;
      }

      id = R.id.tv_entrance;
      TextView tvEntrance = rootView.findViewById(id);
      if (tvEntrance == null) {
        break missingId;
      }

      id = R.id.tv_kitchen;
      TextView tvKitchen = rootView.findViewById(id);
      if (tvKitchen == null) {
        break missingId;
      }

      id = R.id.tv_living_room;
      TextView tvLivingRoom = rootView.findViewById(id);
      if (tvLivingRoom == null) {
        break missingId;
      }

      id = R.id.tv_master_bedroom;
      TextView tvMasterBedroom = rootView.findViewById(id);
      if (tvMasterBedroom == null) {
        break missingId;
      }

      id = R.id.tv_second_bedroom;
      TextView tvSecondBedroom = rootView.findViewById(id);
      if (tvSecondBedroom == null) {
        break missingId;
      }

      id = R.id.tv_study;
      TextView tvStudy = rootView.findViewById(id);
      if (tvStudy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all child lookups have succeeded.
      return new ActivityAddPlaceBinding((LinearLayout) rootView, addSceneContent, etPlaceContent,
          ivAddSceneClear, rlAddRoomBack, tvAddPlace, tvBalcony, tvChildrenRoom, tvCloakroom,
          tvDiningHall, tvEntrance, tvKitchen, tvLivingRoom, tvMasterBedroom, tvSecondBedroom,
          tvStudy);
    }
    // Only reached after a break; id identifies the first view not found, and getResourceName
    // turns it into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
