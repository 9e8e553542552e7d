/*
 * Exposes the FrameLayout root of renlaza_summary_bottom_sheet_magenta as both getRoot and
 * routeInfoBottomSheetView, which refer to one object. inflate builds the root and passes it to
 * bind, which only rejects null and casts.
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
 * Binding for renlaza_summary_bottom_sheet_magenta. The root is its only view, so bind performs no
 * child lookups.
 */
public final class RenlazaSummaryBottomSheetMagentaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout routeInfoBottomSheetView;

  private RenlazaSummaryBottomSheetMagentaBinding(@NonNull FrameLayout rootView,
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
  public static RenlazaSummaryBottomSheetMagentaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenlazaSummaryBottomSheetMagentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach, so it returns the
    // inflated root; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.renlaza_summary_bottom_sheet_magenta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenlazaSummaryBottomSheetMagentaBinding bind(@NonNull View rootView) {
    // The explicit test turns a null root into a NullPointerException with the message rootView,
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting is the only type check: a root that is not a FrameLayout throws ClassCastException
    // here.
    FrameLayout routeInfoBottomSheetView = (FrameLayout) rootView;

    return new RenlazaSummaryBottomSheetMagentaBinding((FrameLayout) rootView,
        routeInfoBottomSheetView);
  }
}
