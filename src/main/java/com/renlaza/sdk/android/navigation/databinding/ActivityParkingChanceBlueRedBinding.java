/*
 * Binds the activity_parking_chance_blue_red layout, whose root is a DrawerLayout, to sixteen
 * typed view fields plus a nested binding for the toolbar. inflate inflates the layout against the
 * optional parent and passes it to bind. bind looks up each child by id in field order, stops at
 * the first one missing and throws a NullPointerException naming it. When every view is found, the
 * root itself fills drawerLayout and the toolBar view is wrapped by ToolbarBaseBinding.bind before
 * the binding is built.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.maps.MapView;
import com.renlaza.sdk.android.navigation.R;

public final class ActivityParkingChanceBlueRedBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Typed as a plain View, like bottomSpacer, so only View methods are available without a cast.
   */
  @NonNull
  public final View bluescreenBackground;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final ImageView centerIndicator;

  @NonNull
  public final ImageButton closeRestrictionSlider;

  @NonNull
  public final TextInputLayout dayLayout;

  /**
   * The same object as rootView: bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Button parkingFoundBtn;

  @NonNull
  public final ImageButton recenterButton;

  @NonNull
  public final EditText restrictionDays;

  @NonNull
  public final LinearLayout restrictionSlider;

  @NonNull
  public final EditText restrictionTimes;

  @NonNull
  public final ImageView road;

  @NonNull
  public final TextInputLayout startTimeLayout;

  /**
   * A nested binding, not a View; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBaseBinding toolBar;

  /**
   * Private: bind is the only caller, and it passes a value for every field after checking each
   * looked-up view for null.
   */
  private ActivityParkingChanceBlueRedBinding(@NonNull DrawerLayout rootView,
      @NonNull View bluescreenBackground, @NonNull View bottomSpacer,
      @NonNull ImageView centerIndicator, @NonNull ImageButton closeRestrictionSlider,
      @NonNull TextInputLayout dayLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull MapView mapView, @NonNull ImageButton menuButton, @NonNull NavigationView navView,
      @NonNull Button parkingFoundBtn, @NonNull ImageButton recenterButton,
      @NonNull EditText restrictionDays, @NonNull LinearLayout restrictionSlider,
      @NonNull EditText restrictionTimes, @NonNull ImageView road,
      @NonNull TextInputLayout startTimeLayout, @NonNull ToolbarBaseBinding toolBar) {
    this.rootView = rootView;
    this.bluescreenBackground = bluescreenBackground;
    this.bottomSpacer = bottomSpacer;
    this.centerIndicator = centerIndicator;
    this.closeRestrictionSlider = closeRestrictionSlider;
    this.dayLayout = dayLayout;
    this.drawerLayout = drawerLayout;
    this.mapView = mapView;
    this.menuButton = menuButton;
    this.navView = navView;
    this.parkingFoundBtn = parkingFoundBtn;
    this.recenterButton = recenterButton;
    this.restrictionDays = restrictionDays;
    this.restrictionSlider = restrictionSlider;
    this.restrictionTimes = restrictionTimes;
    this.road = road;
    this.startTimeLayout = startTimeLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingChanceBlueRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingChanceBlueRedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the DrawerLayout root layout params of the parent's type; attaching
    // is done by the addView below.
    View root = inflater.inflate(R.layout.activity_parking_chance_blue_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingChanceBlueRedBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups follow the field order, so the first absent id is reported. If both mapView and road
    // are missing, id holds R.id.mapView when the block is left, and road is never searched for.
    missingId: {
      id = R.id.bluescreenBackground;
      View bluescreenBackground = ViewBindings.findChildViewById(rootView, id);
      if (bluescreenBackground == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.centerIndicator;
      ImageView centerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (centerIndicator == null) {
        break missingId;
      }

      id = R.id.close_restriction_slider;
      ImageButton closeRestrictionSlider = ViewBindings.findChildViewById(rootView, id);
      if (closeRestrictionSlider == null) {
        break missingId;
      }

      id = R.id.day_layout;
      TextInputLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      // No lookup is needed here: findChildViewById searches only below rootView, and the root is
      // the drawer itself. A root of another type throws ClassCastException rather than leaving
      // the block with a missing id.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.parkingFoundBtn;
      Button parkingFoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (parkingFoundBtn == null) {
        break missingId;
      }

      id = R.id.recenterButton;
      ImageButton recenterButton = ViewBindings.findChildViewById(rootView, id);
      if (recenterButton == null) {
        break missingId;
      }

      id = R.id.restriction_days;
      EditText restrictionDays = ViewBindings.findChildViewById(rootView, id);
      if (restrictionDays == null) {
        break missingId;
      }

      id = R.id.restriction_slider;
      LinearLayout restrictionSlider = ViewBindings.findChildViewById(rootView, id);
      if (restrictionSlider == null) {
        break missingId;
      }

      id = R.id.restriction_times;
      EditText restrictionTimes = ViewBindings.findChildViewById(rootView, id);
      if (restrictionTimes == null) {
        break missingId;
      }

      id = R.id.road;
      ImageView road = ViewBindings.findChildViewById(rootView, id);
      if (road == null) {
        break missingId;
      }

      id = R.id.start_time_layout;
      TextInputLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Found as a plain View and null-checked first, so a missing toolbar is reported by its own
      // id before any conversion.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // At this point only the toolbar root's presence has been checked; its inner views are
      // handled by ToolbarBaseBinding.bind.
      ToolbarBaseBinding binding_toolBar = ToolbarBaseBinding.bind(toolBar);

      // rootView is cast again for the root field; the same cast already succeeded above, so this
      // one cannot fail.
      return new ActivityParkingChanceBlueRedBinding((DrawerLayout) rootView, bluescreenBackground,
          bottomSpacer, centerIndicator, closeRestrictionSlider, dayLayout, drawerLayout, mapView,
          menuButton, navView, parkingFoundBtn, recenterButton, restrictionDays, restrictionSlider,
          restrictionTimes, road, startTimeLayout, binding_toolBar);
    }
    // For a missing mapView the message ends in id/mapView, from the package:type/entry name that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
