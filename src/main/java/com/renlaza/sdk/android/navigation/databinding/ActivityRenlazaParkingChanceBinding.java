/*
 * Gives typed access to the parking-chance screen: a Mapbox MapView with indicator, recenter and
 * menu controls, a restriction slider with day and time inputs, a loader, a background view and an
 * included toolbar wrapped in its own binding. inflate builds activity_renlaza_parking_chance and
 * passes it to bind. bind looks up all fourteen required children in a fixed order and throws at
 * the first one it cannot find. The resulting object is immutable and exposes the views through
 * final fields.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.maps.MapView;
import com.renlaza.sdk.android.navigation.R;

/**
 * Binding for activity_renlaza_parking_chance. Snake_case IDs such as close_restriction_slider,
 * day_layout and start_time_layout appear as camelCase fields. toolBar holds a nested binding for
 * an included toolbar layout.
 */
public final class ActivityRenlazaParkingChanceBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bluescreenBackground;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final ImageView centerIndicator;

  /**
   * The layout ID is close_restriction_slider; only the field uses camelCase, so renaming the ID
   * in the layout changes which R.id constant bind reads.
   */
  @NonNull
  public final ImageButton closeRestrictionSlider;

  /**
   * The field's type is the Material TextInputLayout wrapper, not the EditText inside it; the text
   * itself is in restrictionDays.
   */
  @NonNull
  public final TextInputLayout dayLayout;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FloatingActionButton menuButton;

  @NonNull
  public final ImageButton recenterButton;

  @NonNull
  public final EditText restrictionDays;

  @NonNull
  public final LinearLayout restrictionSlider;

  @NonNull
  public final EditText restrictionTimes;

  /**
   * Same wrapper pattern as dayLayout; the editable text is in restrictionTimes.
   */
  @NonNull
  public final TextInputLayout startTimeLayout;

  /**
   * bind builds this by calling ToolbarBaseBinding.bind on the included toolBar view.
   */
  @NonNull
  public final ToolbarBaseBinding toolBar;

  private ActivityRenlazaParkingChanceBinding(@NonNull FrameLayout rootView,
      @NonNull View bluescreenBackground, @NonNull View bottomSpacer,
      @NonNull ImageView centerIndicator, @NonNull ImageButton closeRestrictionSlider,
      @NonNull TextInputLayout dayLayout, @NonNull LinearLayout loader, @NonNull MapView mapView,
      @NonNull FloatingActionButton menuButton, @NonNull ImageButton recenterButton,
      @NonNull EditText restrictionDays, @NonNull LinearLayout restrictionSlider,
      @NonNull EditText restrictionTimes, @NonNull TextInputLayout startTimeLayout,
      @NonNull ToolbarBaseBinding toolBar) {
    this.rootView = rootView;
    this.bluescreenBackground = bluescreenBackground;
    this.bottomSpacer = bottomSpacer;
    this.centerIndicator = centerIndicator;
    this.closeRestrictionSlider = closeRestrictionSlider;
    this.dayLayout = dayLayout;
    this.loader = loader;
    this.mapView = mapView;
    this.menuButton = menuButton;
    this.recenterButton = recenterButton;
    this.restrictionDays = restrictionDays;
    this.restrictionSlider = restrictionSlider;
    this.restrictionTimes = restrictionTimes;
    this.startTimeLayout = startTimeLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenlazaParkingChanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the tree is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenlazaParkingChanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and parent is used only for layout params. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_renlaza_parking_chance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenlazaParkingChanceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup records its ID in id first. Example: if all views up to
    // recenterButton are found but restriction_days is missing, the break leaves id equal to
    // R.id.restriction_days and the last four lookups are skipped.
    missingId: {
      id = R.id.bluescreenBackground;
      // findChildViewById searches the descendants of rootView, not the whole window.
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

      // Snake_case resource ID bound to a camelCase local; the same pattern holds for day_layout,
      // restriction_days, restriction_slider, restriction_times and start_time_layout.
      id = R.id.close_restriction_slider;
      ImageButton closeRestrictionSlider = ViewBindings.findChildViewById(rootView, id);
      if (closeRestrictionSlider == null) {
        break missingId;
      }

      id = R.id.day_layout;
      // The generic result is cast to TextInputLayout on assignment, so a different view class
      // under this ID throws ClassCastException here instead of going through the missing-ID path.
      TextInputLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      FloatingActionButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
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

      id = R.id.start_time_layout;
      TextInputLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Built only after the toolBar view is found. An exception from ToolbarBaseBinding.bind
      // propagates unchanged and does not produce this method's missing-ID message.
      ToolbarBaseBinding binding_toolBar = ToolbarBaseBinding.bind(toolBar);

      // Arguments must follow the constructor's parameter order, with the nested toolbar binding
      // last; the root cast throws ClassCastException if the root is not a FrameLayout.
      return new ActivityRenlazaParkingChanceBinding((FrameLayout) rootView,
          bluescreenBackground, bottomSpacer, centerIndicator, closeRestrictionSlider, dayLayout,
          loader, mapView, menuButton, recenterButton, restrictionDays, restrictionSlider,
          restrictionTimes, startTimeLayout, binding_toolBar);
    }
    // Reached only through a break. getResourceName converts the recorded numeric ID into its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
