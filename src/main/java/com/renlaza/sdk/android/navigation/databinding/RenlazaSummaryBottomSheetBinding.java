/*
 * Wraps the renlaza_summary_bottom_sheet layout: its FrameLayout root and a ConstraintLayout of
 * summary content. It is built on its own through inflate and bind, or nested, when the preview
 * activity binding passes the included sheet's view to bind. With a single required child, bind
 * checks it directly instead of using a labeled break.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaza.sdk.android.navigation.R;

/**
 * Binding for renlaza_summary_bottom_sheet. It is also bound as a nested binding by
 * RenlazaNavigationPreviewActivityBinding.
 */
public final class RenlazaSummaryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself under another name; getRoot returns the same object.
   */
  @NonNull
  public final FrameLayout routeInfoBottomSheetView;

  @NonNull
  public final ConstraintLayout summaryContentLayout;

  private RenlazaSummaryBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout routeInfoBottomSheetView,
      @NonNull ConstraintLayout summaryContentLayout) {
    this.rootView = rootView;
    this.routeInfoBottomSheetView = routeInfoBottomSheetView;
    this.summaryContentLayout = summaryContentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenlazaSummaryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenlazaSummaryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the sheet's root rather than the parent, so bind sees the
    // FrameLayout it casts; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.renlaza_summary_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenlazaSummaryBottomSheetBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a root of another type throws ClassCastException
    // rather than the missing-view NullPointerException.
    FrameLayout routeInfoBottomSheetView = (FrameLayout) rootView;

    int id = R.id.summaryContentLayout;
    ConstraintLayout summaryContentLayout = ViewBindings.findChildViewById(rootView, id);
    if (summaryContentLayout == null) {
      // Example: a sheet without summaryContentLayout gives a message ending in
      // package:id/summaryContentLayout, and a nested caller receives this same exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new RenlazaSummaryBottomSheetBinding((FrameLayout) rootView, routeInfoBottomSheetView,
        summaryContentLayout);
  }
}
