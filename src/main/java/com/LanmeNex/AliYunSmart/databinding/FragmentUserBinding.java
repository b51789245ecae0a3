/*
 * Keeps direct references to the views of the fragment_user layout, whose root is a
 * RelativeLayout. Both inflate methods end in bind, and bind can also be called on a root that is
 * already inflated. bind looks up twenty child views one after another, writing each id into a
 * shared variable before the lookup. The first absent view breaks out of the labelled block, and
 * the id it left behind becomes the message of a NullPointerException. Only when every view is
 * found does bind cast the root and call the private constructor, so every public field of a built
 * binding is non-null.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Only getRoot exposes this field. Unlike the room and scene bindings, no public field aliases
   * the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClick;

  @NonNull
  public final ImageView ivGoogleAssistantDetail;

  @NonNull
  public final ImageView ivHasUpdate;

  @NonNull
  public final RoundedImageView rivCenterPersonal;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAddToHome;

  @NonNull
  public final RelativeLayout rlCenterAmazonAlexa;

  @NonNull
  public final RelativeLayout rlCenterFeedback;

  @NonNull
  public final RelativeLayout rlCenterGoogleAssistant;

  @NonNull
  public final RelativeLayout rlCenterNews;

  @NonNull
  public final RelativeLayout rlCenterPersonal;

  @NonNull
  public final RelativeLayout rlCenterThirdServer;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlOta;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final TextView tvCenterAppVersion;

  @NonNull
  public final TextView tvCenterPersonalName;

  @NonNull
  public final TextView tvCenterPersonalPhone;

  @NonNull
  public final TextView tvSpeakerTitle;

  /**
   * Parameters must stay in the same order as the argument list in bind. Many neighbours share a
   * type, such as the twelve RelativeLayouts, so a swapped pair would still compile and wire the
   * wrong view to a field.
   */
  private FragmentUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClick,
      @NonNull ImageView ivGoogleAssistantDetail, @NonNull ImageView ivHasUpdate,
      @NonNull RoundedImageView rivCenterPersonal, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlAddToHome, @NonNull RelativeLayout rlCenterAmazonAlexa,
      @NonNull RelativeLayout rlCenterFeedback, @NonNull RelativeLayout rlCenterGoogleAssistant,
      @NonNull RelativeLayout rlCenterNews, @NonNull RelativeLayout rlCenterPersonal,
      @NonNull RelativeLayout rlCenterThirdServer, @NonNull RelativeLayout rlClearCache,
      @NonNull RelativeLayout rlLanguage, @NonNull RelativeLayout rlOta,
      @NonNull RelativeLayout rlShare, @NonNull TextView tvCenterAppVersion,
      @NonNull TextView tvCenterPersonalName, @NonNull TextView tvCenterPersonalPhone,
      @NonNull TextView tvSpeakerTitle) {
    this.rootView = rootView;
    this.ivClick = ivClick;
    this.ivGoogleAssistantDetail = ivGoogleAssistantDetail;
    this.ivHasUpdate = ivHasUpdate;
    this.rivCenterPersonal = rivCenterPersonal;
    this.rlAbout = rlAbout;
    this.rlAddToHome = rlAddToHome;
    this.rlCenterAmazonAlexa = rlCenterAmazonAlexa;
    this.rlCenterFeedback = rlCenterFeedback;
    this.rlCenterGoogleAssistant = rlCenterGoogleAssistant;
    this.rlCenterNews = rlCenterNews;
    this.rlCenterPersonal = rlCenterPersonal;
    this.rlCenterThirdServer = rlCenterThirdServer;
    this.rlClearCache = rlClearCache;
    this.rlLanguage = rlLanguage;
    this.rlOta = rlOta;
    this.rlShare = rlShare;
    this.tvCenterAppVersion = tvCenterAppVersion;
    this.tvCenterPersonalName = tvCenterPersonalName;
    this.tvCenterPersonalPhone = tvCenterPersonalPhone;
    this.tvSpeakerTitle = tvSpeakerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, while false keeps inflate from attaching it.
    // Attaching happens just below, and only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // No step in this method checks or casts the root before these lookups, so they run on any
      // View passed in.
      id = R.id.iv_click;
      // findViewById searches the root and its descendants, and the assignment casts the first
      // match to ImageView. A view with this id of another class throws ClassCastException here
      // rather than taking the missing-view path.
      ImageView ivClick = rootView.findViewById(id);
      if (ivClick == null) {
        break missingId;
      }

      id = R.id.iv_google_assistant_detail;
      ImageView ivGoogleAssistantDetail = rootView.findViewById(id);
      if (ivGoogleAssistantDetail == null) {
        break missingId;
      }

      id = R.id.iv_has_update;
      ImageView ivHasUpdate = rootView.findViewById(id);
      if (ivHasUpdate == null) {
        break missingId;
      }

      id = R.id.riv_center_personal;
      // The cast target is the library's RoundedImageView, so a plain ImageView with this id would
      // fail this assignment.
      RoundedImageView rivCenterPersonal = rootView.findViewById(id);
      if (rivCenterPersonal == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_add_to_home;
      RelativeLayout rlAddToHome = rootView.findViewById(id);
      if (rlAddToHome == null) {
        break missingId;
      }

      id = R.id.rl_center_amazon_alexa;
      RelativeLayout rlCenterAmazonAlexa = rootView.findViewById(id);
      if (rlCenterAmazonAlexa == null) {
        break missingId;
      }

      id = R.id.rl_center_feedback;
      RelativeLayout rlCenterFeedback = rootView.findViewById(id);
      if (rlCenterFeedback == null) {
        break missingId;
      }

      id = R.id.rl_center_google_assistant;
      RelativeLayout rlCenterGoogleAssistant = rootView.findViewById(id);
      if (rlCenterGoogleAssistant == null) {
        break missingId;
      }

      id = R.id.rl_center_news;
      RelativeLayout rlCenterNews = rootView.findViewById(id);
      if (rlCenterNews == null) {
        break missingId;
      }

      id = R.id.rl_center_personal;
      RelativeLayout rlCenterPersonal = rootView.findViewById(id);
      if (rlCenterPersonal == null) {
        break missingId;
      }

      id = R.id.rl_center_third_server;
      RelativeLayout rlCenterThirdServer = rootView.findViewById(id);
      if (rlCenterThirdServer == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = rootView.findViewById(id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = rootView.findViewById(id);
      if (rlLanguage == null) {
        break missingId;
      }

      // For example, if rl_ota is missing, the fourteen lookups before it succeed, id equals
      // R.id.rl_ota when the break runs, and the exception names rl_ota. A view missing further
      // down, such as tv_speaker_title, is never reported while an earlier one is absent.
      id = R.id.rl_ota;
      RelativeLayout rlOta = rootView.findViewById(id);
      if (rlOta == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.tv_center_app_version;
      TextView tvCenterAppVersion = rootView.findViewById(id);
      if (tvCenterAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_center_personal_name;
      TextView tvCenterPersonalName = rootView.findViewById(id);
      if (tvCenterPersonalName == null) {
        break missingId;
      }

      id = R.id.tv_center_personal_phone;
      TextView tvCenterPersonalPhone = rootView.findViewById(id);
      if (tvCenterPersonalPhone == null) {
        break missingId;
      }

      id = R.id.tv_speaker_title;
      TextView tvSpeakerTitle = rootView.findViewById(id);
      if (tvSpeakerTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups. A missing child is therefore
      // reported even when the root is not a RelativeLayout. With every child present, a wrong
      // root type ends in ClassCastException.
      return new FragmentUserBinding((RelativeLayout) rootView, ivClick, ivGoogleAssistantDetail,
          ivHasUpdate, rivCenterPersonal, rlAbout, rlAddToHome, rlCenterAmazonAlexa,
          rlCenterFeedback, rlCenterGoogleAssistant, rlCenterNews, rlCenterPersonal,
          rlCenterThirdServer, rlClearCache, rlLanguage, rlOta, rlShare, tvCenterAppVersion,
          tvCenterPersonalName, tvCenterPersonalPhone, tvSpeakerTitle);
    }
    // getResourceName turns the int id into its readable resource name. The local variable can
    // share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
