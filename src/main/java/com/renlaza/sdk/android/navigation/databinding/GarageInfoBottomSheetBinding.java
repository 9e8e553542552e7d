/*
 * Wraps garage_info_bottom_sheet, whose FrameLayout root is also the one view it exposes. inflate
 * builds the tree and passes it to bind. bind checks for null and casts the root, then stores it
 * twice.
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
 * Binding for garage_info_bottom_sheet. It is also built by
 * ActivityRenlazaNavigationPreviewBinding from its included view, so that view must be a
 * FrameLayout.
 */
public final class GarageInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because the exposed view is the layout's root rather than
   * a child.
   */
  @NonNull
  public final FrameLayout garageInfoBottomSheetView;

  private GarageInfoBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout garageInfoBottomSheetView) {
    this.rootView = rootView;
    this.garageInfoBottomSheetView = garageInfoBottomSheetView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarageInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarageInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.garage_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarageInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Without this check a null would pass both casts and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root itself is the exposed view. The cast throws
    // ClassCastException for any non-FrameLayout, including a non-FrameLayout included view that
    // another binding passes in.
    FrameLayout garageInfoBottomSheetView = (FrameLayout) rootView;

    return new GarageInfoBottomSheetBinding((FrameLayout) rootView, garageInfoBottomSheetView);
  }
}
