/*
 * Gives typed handles to the renlaza_navigation_preview_fragment layout: a FrameLayout root with a
 * map view, a center indicator image, a loader and a recenter image button. inflate creates the
 * tree and calls bind, which resolves the children in a fixed order, casts the root partway
 * through, and throws naming the first required id it cannot find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.maps.MapView;
import com.renlaza.sdk.android.navigation.R;

/**
 * Typed handles to the views of the renlaza_navigation_preview_fragment layout. All of them are
 * required.
 */
public final class RenlazaNavigationPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView centerIndicator;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final MapView mapView;

  /**
   * The root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout renlazaNavigationPreview;

  @NonNull
  public final ImageButton recenterButton;

  private RenlazaNavigationPreviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView centerIndicator, @NonNull LinearLayout loader, @NonNull MapView mapView,
      @NonNull FrameLayout renlazaNavigationPreview, @NonNull ImageButton recenterButton) {
    this.rootView = rootView;
    this.centerIndicator = centerIndicator;
    this.loader = loader;
    this.mapView = mapView;
    this.renlazaNavigationPreview = renlazaNavigationPreview;
    this.recenterButton = recenterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenlazaNavigationPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenlazaNavigationPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of the parent, which bind
    // needs; attaching, when requested, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.renlaza_navigation_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenlazaNavigationPreviewFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.centerIndicator;
      ImageView centerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (centerIndicator == null) {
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

      // renlazaNavigationPreview is the root itself. A root that is not a FrameLayout fails with
      // ClassCastException before recenterButton is checked.
      FrameLayout renlazaNavigationPreview = (FrameLayout) rootView;

      id = R.id.recenterButton;
      ImageButton recenterButton = ViewBindings.findChildViewById(rootView, id);
      if (recenterButton == null) {
        break missingId;
      }

      // This second cast cannot fail here, since the same cast already succeeded for
      // renlazaNavigationPreview.
      return new RenlazaNavigationPreviewFragmentBinding((FrameLayout) rootView, centerIndicator,
          loader, mapView, renlazaNavigationPreview, recenterButton);
    }
    // Example: with centerIndicator and loader present but mapView missing, the break leaves id as
    // R.id.mapView, so the message ends with the package:id/mapView resource name and
    // recenterButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
