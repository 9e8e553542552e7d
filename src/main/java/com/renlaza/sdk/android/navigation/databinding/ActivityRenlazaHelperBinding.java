/*
 * Exposes the views of the activity_renlaza_helper layout as final fields: four buttons, a
 * CoordinatorLayout and a Mapbox MapView. inflate builds the layout, attaches it to the parent
 * only on request, and calls bind. bind finds each view by id in field order and throws a
 * NullPointerException naming the first id with no matching view. The constructor runs only after
 * all six lookups succeed, so every field of a returned binding is non-null.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mapbox.maps.MapView;
import com.renlaza.sdk.android.navigation.R;

/**
 * Views of activity_renlaza_helper under a ConstraintLayout root.
 */
public final class ActivityRenlazaHelperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBestArea;

  @NonNull
  public final Button btnHeatmap;

  @NonNull
  public final Button btnNavigation;

  @NonNull
  public final Button button5;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Only the reference to the Mapbox MapView is held; this binding calls nothing on it.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Private: reached only from bind once every view has been found.
   */
  private ActivityRenlazaHelperBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBestArea, @NonNull Button btnHeatmap, @NonNull Button btnNavigation,
      @NonNull Button button5, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.btnBestArea = btnBestArea;
    this.btnHeatmap = btnHeatmap;
    this.btnNavigation = btnNavigation;
    this.button5 = button5;
    this.coordinatorLayout = coordinatorLayout;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenlazaHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenlazaHelperBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent determines the root's layout params type; attaching to it happens only through
    // the addView below.
    View root = inflater.inflate(R.layout.activity_renlaza_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenlazaHelperBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The first failed lookup decides the message: with both button5 and mapView missing, id is
    // R.id.button5 when the block is left, because button5 is checked first.
    missingId: {
      id = R.id.btnBestArea;
      Button btnBestArea = ViewBindings.findChildViewById(rootView, id);
      if (btnBestArea == null) {
        break missingId;
      }

      id = R.id.btnHeatmap;
      Button btnHeatmap = ViewBindings.findChildViewById(rootView, id);
      if (btnHeatmap == null) {
        break missingId;
      }

      id = R.id.btnNavigation;
      Button btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // findChildViewById searches the views below the root, so this CoordinatorLayout must be a
      // descendant, not the root.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The ConstraintLayout root is cast, not looked up; a root of another type throws
      // ClassCastException.
      return new ActivityRenlazaHelperBinding((ConstraintLayout) rootView, btnBestArea, btnHeatmap,
          btnNavigation, button5, coordinatorLayout, mapView);
    }
    // The name comes back in package:type/entry form, so a missing mapView yields a message ending
    // in id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
