/*
 * Wraps the jema_campaign_item layout in a typed object, so callers read its root card and twelve
 * child views as fields instead of finding them by id. Either inflate overload builds the view
 * tree from R.layout.jema_campaign_item and hands its root to bind, which can also be called alone
 * on a root that is already inflated. bind looks up each child in a fixed order and reaches the
 * private constructor only once every lookup has succeeded, so an instance never holds a null
 * view. An instance keeps no state beyond these final references.
 */
package com.fenronor.jedai.debugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenronor.jedai.debugging.R;

public final class JemaCampaignItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is not looked up by id: bind passes the root view itself, cast to ConstraintLayout,
   * so this field and getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout jemaDemoCampaignCard;

  @NonNull
  public final AppCompatTextView jemaDemoCampaignTitle;

  @NonNull
  public final AppCompatTextView jemaDemoCampaignValue;

  @NonNull
  public final AppCompatTextView jemaDemoErrorValue;

  @NonNull
  public final AppCompatTextView jemaDemoIdTitle;

  @NonNull
  public final AppCompatTextView jemaDemoIdValue;

  @NonNull
  public final AppCompatTextView jemaDemoModificationTimeTitle;

  @NonNull
  public final AppCompatTextView jemaDemoModificationTimeValue;

  @NonNull
  public final AppCompatTextView jemaDemoVersionTitle;

  @NonNull
  public final AppCompatTextView jemaDemoVersionValue;

  /**
   * This is the only child held as a LinearLayout, and the lookup's generic result is cast to that
   * type, so the layout must declare this id on a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout serviceCampaignsContainer;

  @NonNull
  public final AppCompatTextView serviceCampaignsList;

  @NonNull
  public final AppCompatTextView serviceCampaignsTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance; it stores what it is
   * given without checking, because bind has already rejected nulls.
   */
  private JemaCampaignItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout jemaDemoCampaignCard, @NonNull AppCompatTextView jemaDemoCampaignTitle,
      @NonNull AppCompatTextView jemaDemoCampaignValue, @NonNull AppCompatTextView jemaDemoErrorValue,
      @NonNull AppCompatTextView jemaDemoIdTitle, @NonNull AppCompatTextView jemaDemoIdValue,
      @NonNull AppCompatTextView jemaDemoModificationTimeTitle,
      @NonNull AppCompatTextView jemaDemoModificationTimeValue,
      @NonNull AppCompatTextView jemaDemoVersionTitle,
      @NonNull AppCompatTextView jemaDemoVersionValue,
      @NonNull LinearLayout serviceCampaignsContainer,
      @NonNull AppCompatTextView serviceCampaignsList,
      @NonNull AppCompatTextView serviceCampaignsTitle) {
    this.rootView = rootView;
    this.jemaDemoCampaignCard = jemaDemoCampaignCard;
    this.jemaDemoCampaignTitle = jemaDemoCampaignTitle;
    this.jemaDemoCampaignValue = jemaDemoCampaignValue;
    this.jemaDemoErrorValue = jemaDemoErrorValue;
    this.jemaDemoIdTitle = jemaDemoIdTitle;
    this.jemaDemoIdValue = jemaDemoIdValue;
    this.jemaDemoModificationTimeTitle = jemaDemoModificationTimeTitle;
    this.jemaDemoModificationTimeValue = jemaDemoModificationTimeValue;
    this.jemaDemoVersionTitle = jemaDemoVersionTitle;
    this.jemaDemoVersionValue = jemaDemoVersionValue;
    this.serviceCampaignsContainer = serviceCampaignsContainer;
    this.serviceCampaignsList = serviceCampaignsList;
    this.serviceCampaignsTitle = serviceCampaignsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container; use the three-argument overload when the container is known.
   */
  @NonNull
  public static JemaCampaignItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the view is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static JemaCampaignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. parent only supplies layout
    // parameters, and the add below is a separate step, so bind gets the layout's own root rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.jema_campaign_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any child is searched, so a root that is not a ConstraintLayout fails
   * with ClassCastException; a missing child ends in the NullPointerException below, never in a
   * null field.
   */
  @NonNull
  public static JemaCampaignItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      ConstraintLayout jemaDemoCampaignCard = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first miss. For example, if both
      // jema_demo_id_value and jema_demo_version_value are absent, id holds jema_demo_id_value at
      // the break, so only that name appears in the message.
      id = R.id.jema_demo_campaign_title;
      AppCompatTextView jemaDemoCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoCampaignTitle == null) {
        break missingId;
      }

      id = R.id.jema_demo_campaign_value;
      AppCompatTextView jemaDemoCampaignValue = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoCampaignValue == null) {
        break missingId;
      }

      id = R.id.jema_demo_error_value;
      AppCompatTextView jemaDemoErrorValue = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoErrorValue == null) {
        break missingId;
      }

      id = R.id.jema_demo_id_title;
      AppCompatTextView jemaDemoIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoIdTitle == null) {
        break missingId;
      }

      id = R.id.jema_demo_id_value;
      AppCompatTextView jemaDemoIdValue = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoIdValue == null) {
        break missingId;
      }

      id = R.id.jema_demo_modification_time_title;
      AppCompatTextView jemaDemoModificationTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoModificationTimeTitle == null) {
        break missingId;
      }

      id = R.id.jema_demo_modification_time_value;
      AppCompatTextView jemaDemoModificationTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoModificationTimeValue == null) {
        break missingId;
      }

      id = R.id.jema_demo_version_title;
      AppCompatTextView jemaDemoVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoVersionTitle == null) {
        break missingId;
      }

      id = R.id.jema_demo_version_value;
      AppCompatTextView jemaDemoVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (jemaDemoVersionValue == null) {
        break missingId;
      }

      id = R.id.serviceCampaignsContainer;
      LinearLayout serviceCampaignsContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceCampaignsContainer == null) {
        break missingId;
      }

      id = R.id.service_campaigns_list;
      AppCompatTextView serviceCampaignsList = ViewBindings.findChildViewById(rootView, id);
      if (serviceCampaignsList == null) {
        break missingId;
      }

      id = R.id.service_campaigns_title;
      AppCompatTextView serviceCampaignsTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceCampaignsTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the root is passed twice, once as the
      // root and once as the card.
      return new JemaCampaignItemBinding((ConstraintLayout) rootView, jemaDemoCampaignCard,
          jemaDemoCampaignTitle, jemaDemoCampaignValue, jemaDemoErrorValue, jemaDemoIdTitle,
          jemaDemoIdValue, jemaDemoModificationTimeTitle, jemaDemoModificationTimeValue,
          jemaDemoVersionTitle, jemaDemoVersionValue, serviceCampaignsContainer,
          serviceCampaignsList, serviceCampaignsTitle);
    }
    // Turns the numeric id into its qualified resource name, so the message names the layout id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
