/*
 * Exposes the FrameLayout root of renlaza_summary_bottom_sheet_blue_red under two names, getRoot
 * and routeInfoBottomSheetView, which are the same object. inflate creates that root and hands it
 * to bind, whose only checks are a null test and a cast.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlaza.sdk.android.navigation.R;

/**
 * Binding for renlaza_summary_bottom_sheet_blue_red. The root is its only view, so bind performs
 * no child lookups.
 */
public final class RenlazaSummaryBottomSheetBlueRedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout routeInfoBottomSheetView;

  private RenlazaSummaryBottomSheetBlueRedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout routeInfoBottomSheetView) {
    this.rootView = rootView;
    this.routeInfoBottomSheetView = routeInfoBottomSheetView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenlazaSummaryBottomSheetBlueRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenlazaSummaryBottomSheetBlueRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the inflated root rather than the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.renlaza_summary_bottom_sheet_blue_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenlazaSummaryBottomSheetBlueRedBinding bind(@NonNull View rootView) {
    // Unlike the bindings that look up children, bind tests for null explicitly, so a null root
    // gives a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    FrameLayout routeInfoBottomSheetView = (FrameLayout) rootView;

    return new RenlazaSummaryBottomSheetBlueRedBinding((FrameLayout) rootView,
        routeInfoBottomSheetView);
  }
}
