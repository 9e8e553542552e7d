/*
 * Gives typed access to the navigation preview screen: a Mapbox MapView, indicator and price
 * views, a recenter button, a loader and two included bottom sheets, each wrapped in its own
 * binding. inflate turns activity_renlaza_navigation_preview into a view tree and hands it to
 * bind. bind resolves every required child in a fixed order and stops at the first absent one with
 * a NullPointerException that names it. All fields are final and set once by the private
 * constructor, so a binding never points at different views after bind returns.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.maps.MapView;
import com.renlaza.sdk.android.navigation.R;

/**
 * Binding for activity_renlaza_navigation_preview. garageInfoBottomSheet and
 * renlazaSummaryBottomSheet hold nested bindings for included layouts, not plain views.
 */
public final class ActivityRenlazaNavigationPreviewBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the view it receives to FrameLayout, so the layout root must
   * be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final ImageView centerIndicator;

  /**
   * bind fills this by calling GarageInfoBottomSheetBinding.bind on the included view, and that
   * method casts the view to FrameLayout.
   */
  @NonNull
  public final GarageInfoBottomSheetBinding garageInfoBottomSheet;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final MapView mapView;

  /**
   * bind fills this by calling RenlazaSummaryBottomSheetBinding.bind on the included view, so that
   * method's requirements apply here too.
   */
  @NonNull
  public final RenlazaSummaryBottomSheetBinding renlazaSummaryBottomSheet;

  @NonNull
  public final FrameLayout pinIconView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageButton recenterButton;

  private ActivityRenlazaNavigationPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomSpacer, @NonNull ImageView centerIndicator,
      @NonNull GarageInfoBottomSheetBinding garageInfoBottomSheet, @NonNull ImageView imageView,
      @NonNull LinearLayout loader, @NonNull MapView mapView,
      @NonNull RenlazaSummaryBottomSheetBinding renlazaSummaryBottomSheet,
      @NonNull FrameLayout pinIconView, @NonNull TextView priceTextView,
      @NonNull ImageButton recenterButton) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.centerIndicator = centerIndicator;
    this.garageInfoBottomSheet = garageInfoBottomSheet;
    this.imageView = imageView;
    this.loader = loader;
    this.mapView = mapView;
    this.renlazaSummaryBottomSheet = renlazaSummaryBottomSheet;
    this.pinIconView = pinIconView;
    this.priceTextView = priceTextView;
    this.recenterButton = recenterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenlazaNavigationPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the tree is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenlazaNavigationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params. If attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_renlaza_navigation_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenlazaNavigationPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. Example: bottomSpacer and centerIndicator are found but
    // garageInfoBottomSheet is not, so the break leaves id equal to R.id.garageInfoBottomSheet,
    // and the lookups for imageView onward never run.
    missingId: {
      id = R.id.bottomSpacer;
      // findChildViewById searches only rootView's descendants, so a view with this ID outside the
      // inflated tree is not found.
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.centerIndicator;
      ImageView centerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (centerIndicator == null) {
        break missingId;
      }

      id = R.id.garageInfoBottomSheet;
      View garageInfoBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (garageInfoBottomSheet == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. An exception from its bind
      // propagates immediately, skips the lookups that follow and never reaches the missing-ID
      // message below.
      GarageInfoBottomSheetBinding binding_garageInfoBottomSheet = GarageInfoBottomSheetBinding.bind(garageInfoBottomSheet);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The generic result is cast to MapView on assignment, so a view of another class under this
      // ID throws ClassCastException rather than taking the missing-view path.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.renlazaSummaryBottomSheet;
      View renlazaSummaryBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (renlazaSummaryBottomSheet == null) {
        break missingId;
      }
      // As with the garage sheet, any failure inside this nested bind propagates directly and
      // skips the remaining lookups.
      RenlazaSummaryBottomSheetBinding binding_renlazaSummaryBottomSheet = RenlazaSummaryBottomSheetBinding.bind(renlazaSummaryBottomSheet);

      id = R.id.pinIconView;
      FrameLayout pinIconView = ViewBindings.findChildViewById(rootView, id);
      if (pinIconView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.recenterButton;
      ImageButton recenterButton = ViewBindings.findChildViewById(rootView, id);
      if (recenterButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the root cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new ActivityRenlazaNavigationPreviewBinding((FrameLayout) rootView, bottomSpacer,
          centerIndicator, binding_garageInfoBottomSheet, imageView, loader, mapView,
          binding_renlazaSummaryBottomSheet, pinIconView, priceTextView, recenterButton);
    }
    // Reached only through a break. The String missingId does not clash with the label because
    // Java keeps labels and variables in separate namespaces. getResourceName turns the numeric ID
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
