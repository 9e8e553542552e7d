/*
 * Binds the views of fragment_campagn_details_layout, whose root is a NestedScrollView, into typed
 * fields, including two sub-layouts that are wrapped in their own binding objects. Inflation
 * always goes through bind. bind resolves the plain views first, then finds each included layout's
 * root and passes it to that layout's bind. The first lookup that fails throws, either here or
 * inside a nested bind. An instance is therefore complete, and simulateOptLayout and topMenu give
 * access to the views inside the included layouts.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.fenronor.jedai.debugging.R;
import com.fenronor.jedai.debugging.jema_debug.ui.JemaInfoView;
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogsView;

public final class FragmentCampagnDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView campaignDetailsIdTitle;

  @NonNull
  public final AppCompatTextView campaignDetailsIdValue;

  @NonNull
  public final LogsView campaignDetailsLogView;

  @NonNull
  public final AppCompatTextView campaignDetailsTitle;

  @NonNull
  public final AppCompatTextView campaignDetailsTitleValue;

  @NonNull
  public final JemaInfoView campaignInfoStateView;

  @NonNull
  public final JemaInfoView campaignSimulateView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final JemaInfoView serviceCampaignsView;

  @NonNull
  public final AppCompatTextView simulateCampaignButton;

  /**
   * Holds a binding object rather than a View; its own getRoot gives the included layout's root
   * view.
   */
  @NonNull
  public final SimulateOptionsLayoutBinding simulateOptLayout;

  /**
   * Same kind of nested binding as simulateOptLayout, built from the view with ID top_menu.
   */
  @NonNull
  public final CampaignsAppBarLayoutBinding topMenu;

  /**
   * Reached only from bind once every view and both nested bindings exist.
   */
  private FragmentCampagnDetailsLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView campaignDetailsIdTitle,
      @NonNull AppCompatTextView campaignDetailsIdValue,
      @NonNull LogsView campaignDetailsLogView, @NonNull AppCompatTextView campaignDetailsTitle,
      @NonNull AppCompatTextView campaignDetailsTitleValue,
      @NonNull JemaInfoView campaignInfoStateView, @NonNull JemaInfoView campaignSimulateView,
      @NonNull Guideline guideline2, @NonNull ProgressBar progress,
      @NonNull JemaInfoView serviceCampaignsView,
      @NonNull AppCompatTextView simulateCampaignButton,
      @NonNull SimulateOptionsLayoutBinding simulateOptLayout,
      @NonNull CampaignsAppBarLayoutBinding topMenu) {
    this.rootView = rootView;
    this.campaignDetailsIdTitle = campaignDetailsIdTitle;
    this.campaignDetailsIdValue = campaignDetailsIdValue;
    this.campaignDetailsLogView = campaignDetailsLogView;
    this.campaignDetailsTitle = campaignDetailsTitle;
    this.campaignDetailsTitleValue = campaignDetailsTitleValue;
    this.campaignInfoStateView = campaignInfoStateView;
    this.campaignSimulateView = campaignSimulateView;
    this.guideline2 = guideline2;
    this.progress = progress;
    this.serviceCampaignsView = serviceCampaignsView;
    this.simulateCampaignButton = simulateCampaignButton;
    this.simulateOptLayout = simulateOptLayout;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampagnDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the result is detached, and the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampagnDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; attaching is done by hand just below, so bind
    // always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_campagn_details_layout, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampagnDetailsLayoutBinding bind(@NonNull View rootView) {
    // Records the ID being searched before each lookup, so the error message after the block names
    // the one that failed.
    int id;
    missingId: {
      id = R.id.campaign_details_id_title;
      AppCompatTextView campaignDetailsIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsIdTitle == null) {
        break missingId;
      }

      id = R.id.campaign_details_id_value;
      AppCompatTextView campaignDetailsIdValue = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsIdValue == null) {
        break missingId;
      }

      id = R.id.campaign_details_log_view;
      LogsView campaignDetailsLogView = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsLogView == null) {
        break missingId;
      }

      id = R.id.campaign_details_title;
      AppCompatTextView campaignDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsTitle == null) {
        break missingId;
      }

      id = R.id.campaign_details_title_value;
      AppCompatTextView campaignDetailsTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsTitleValue == null) {
        break missingId;
      }

      id = R.id.campaign_info_state_view;
      JemaInfoView campaignInfoStateView = ViewBindings.findChildViewById(rootView, id);
      if (campaignInfoStateView == null) {
        break missingId;
      }

      id = R.id.campaign_simulate_view;
      JemaInfoView campaignSimulateView = ViewBindings.findChildViewById(rootView, id);
      if (campaignSimulateView == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // A Guideline is a View in the tree, so it can be missing and end the method like any other
      // lookup.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // R.id.progress is also used by fragment_broadcasting; the search is limited to this
      // rootView, so only this layout's view can match.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.service_campaigns_view;
      JemaInfoView serviceCampaignsView = ViewBindings.findChildViewById(rootView, id);
      if (serviceCampaignsView == null) {
        break missingId;
      }

      id = R.id.simulate_campaign_button;
      AppCompatTextView simulateCampaignButton = ViewBindings.findChildViewById(rootView, id);
      if (simulateCampaignButton == null) {
        break missingId;
      }

      id = R.id.simulate_opt_layout;
      // Looked up as a plain View because its type is whatever root the included layout has;
      // SimulateOptionsLayoutBinding.bind then casts it and checks its children.
      View simulateOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (simulateOptLayout == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, that nested bind throws its own
      // exception, and the message below is never reached.
      SimulateOptionsLayoutBinding binding_simulateOptLayout = SimulateOptionsLayoutBinding.bind(simulateOptLayout);

      // Searched only after the simulate options binding has succeeded, so one missing view in
      // that sub-layout stops the method before this lookup.
      id = R.id.top_menu;
      View topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }
      CampaignsAppBarLayoutBinding binding_topMenu = CampaignsAppBarLayoutBinding.bind(topMenu);

      // Requires the layout root to be a NestedScrollView, otherwise a ClassCastException is
      // thrown here.
      return new FragmentCampagnDetailsLayoutBinding((NestedScrollView) rootView,
          campaignDetailsIdTitle, campaignDetailsIdValue, campaignDetailsLogView,
          campaignDetailsTitle, campaignDetailsTitleValue, campaignInfoStateView,
          campaignSimulateView, guideline2, progress, serviceCampaignsView, simulateCampaignButton,
          binding_simulateOptLayout, binding_topMenu);
    }
    // Reached only through a break, so id is the first missing ID in lookup order; getResourceName
    // makes it readable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
