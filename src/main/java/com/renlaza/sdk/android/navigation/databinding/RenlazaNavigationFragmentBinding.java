/*
 * Binds the renlaza_navigation_fragment layout, whose ConstraintLayout root holds a map view, a
 * maneuver view, recenter and route-overview buttons, trip progress and destination views, a
 * loader and a stop image. inflate builds the tree and passes it to bind, which walks the ids in a
 * fixed order. It keeps a shared id variable pointing at the current lookup, so the exception
 * after the labeled block can name the first required view not found. Two lookups are optional and
 * are stored as null when absent; every other field is non-null on any returned binding.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mapbox.maps.MapView;
import com.mapbox.navigation.ui.components.maneuver.view.MapboxManeuverView;
import com.mapbox.navigation.ui.components.maps.camera.view.MapboxRecenterButton;
import com.mapbox.navigation.ui.components.maps.camera.view.MapboxRouteOverviewButton;
import com.renlaza.sdk.android.navigation.R;

/**
 * Typed handles to the views of the renlaza_navigation_fragment layout. All fields are required
 * except llManeuverViewContainer and tvDestinationArrived.
 */
public final class RenlazaNavigationFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout destinationPopup;

  @NonNull
  public final TextView legDistanceRemaining;

  @NonNull
  public final TextView legTimeRemaining;

  /**
   * Null whenever bind finds no view with this id; unlike the required fields, its absence does
   * not abort binding, so callers must check it.
   */
  @Nullable
  public final LinearLayout llManeuverViewContainer;

  @NonNull
  public final LinearLayout llrouteMessage;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final MapboxManeuverView maneuverView;

  /**
   * Refers to the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout renlazaNavigation;

  @NonNull
  public final MapView renlazaNavigationView;

  @NonNull
  public final MapboxRecenterButton recenter;

  @NonNull
  public final MapboxRouteOverviewButton routeOverview;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final ConstraintLayout tripProgressCard;

  /**
   * Like llManeuverViewContainer, this may be null and needs a check before use.
   */
  @Nullable
  public final TextView tvDestinationArrived;

  private RenlazaNavigationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout destinationPopup, @NonNull TextView legDistanceRemaining,
      @NonNull TextView legTimeRemaining, @Nullable LinearLayout llManeuverViewContainer,
      @NonNull LinearLayout llrouteMessage, @NonNull LinearLayout loader,
      @NonNull MapboxManeuverView maneuverView, @NonNull ConstraintLayout renlazaNavigation,
      @NonNull MapView renlazaNavigationView, @NonNull MapboxRecenterButton recenter,
      @NonNull MapboxRouteOverviewButton routeOverview, @NonNull ImageView stop,
      @NonNull ConstraintLayout tripProgressCard, @Nullable TextView tvDestinationArrived) {
    this.rootView = rootView;
    this.destinationPopup = destinationPopup;
    this.legDistanceRemaining = legDistanceRemaining;
    this.legTimeRemaining = legTimeRemaining;
    this.llManeuverViewContainer = llManeuverViewContainer;
    this.llrouteMessage = llrouteMessage;
    this.loader = loader;
    this.maneuverView = maneuverView;
    this.renlazaNavigation = renlazaNavigation;
    this.renlazaNavigationView = renlazaNavigationView;
    this.recenter = recenter;
    this.routeOverview = routeOverview;
    this.stop = stop;
    this.tripProgressCard = tripProgressCard;
    this.tvDestinationArrived = tvDestinationArrived;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenlazaNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenlazaNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind expects, rather than
    // the parent; the parent still supplies layout params, and a true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.renlaza_navigation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenlazaNavigationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.destinationPopup;
      ConstraintLayout destinationPopup = ViewBindings.findChildViewById(rootView, id);
      if (destinationPopup == null) {
        break missingId;
      }

      id = R.id.legDistanceRemaining;
      TextView legDistanceRemaining = ViewBindings.findChildViewById(rootView, id);
      if (legDistanceRemaining == null) {
        break missingId;
      }

      id = R.id.legTimeRemaining;
      TextView legTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (legTimeRemaining == null) {
        break missingId;
      }

      // Optional lookup: there is no null check, and the next step overwrites id before any break
      // can happen, so this id can never appear in the exception message.
      id = R.id.llManeuverViewContainer;
      LinearLayout llManeuverViewContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llrouteMessage;
      LinearLayout llrouteMessage = ViewBindings.findChildViewById(rootView, id);
      if (llrouteMessage == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.maneuverView;
      MapboxManeuverView maneuverView = ViewBindings.findChildViewById(rootView, id);
      if (maneuverView == null) {
        break missingId;
      }

      // renlazaNavigation is the root itself. A root that is not a ConstraintLayout fails here
      // with ClassCastException, before the remaining lookups run.
      ConstraintLayout renlazaNavigation = (ConstraintLayout) rootView;

      id = R.id.renlazaNavigationView;
      MapView renlazaNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (renlazaNavigationView == null) {
        break missingId;
      }

      id = R.id.recenter;
      MapboxRecenterButton recenter = ViewBindings.findChildViewById(rootView, id);
      if (recenter == null) {
        break missingId;
      }

      id = R.id.routeOverview;
      MapboxRouteOverviewButton routeOverview = ViewBindings.findChildViewById(rootView, id);
      if (routeOverview == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tripProgressCard;
      ConstraintLayout tripProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (tripProgressCard == null) {
        break missingId;
      }

      // Second optional lookup; a missing view here still lets construction go ahead with a null
      // field.
      id = R.id.tvDestinationArrived;
      TextView tvDestinationArrived = ViewBindings.findChildViewById(rootView, id);

      // The root is cast again for the rootView field; it is the same object as renlazaNavigation,
      // and this cast cannot fail once the earlier one succeeded.
      return new RenlazaNavigationFragmentBinding((ConstraintLayout) rootView, destinationPopup,
          legDistanceRemaining, legTimeRemaining, llManeuverViewContainer, llrouteMessage, loader,
          maneuverView, renlazaNavigation, renlazaNavigationView, recenter, routeOverview, stop,
          tripProgressCard, tvDestinationArrived);
    }
    // Example: if destinationPopup, both leg text views, llrouteMessage and loader are checked and
    // loader is the first not found, id is R.id.loader at the break, so the message names loader
    // even if later views such as stop are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
