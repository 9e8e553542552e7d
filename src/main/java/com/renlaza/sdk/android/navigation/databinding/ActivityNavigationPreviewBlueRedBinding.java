/*
 * Binds the activity_navigation_preview_blue_red layout, which exposes no child views by id, so
 * the binding holds only its FrameLayout root. inflate inflates the layout against the optional
 * parent, adds it there only when asked, and hands it to bind.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.renlaza.sdk.android.navigation.R;

public final class ActivityNavigationPreviewBlueRedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityNavigationPreviewBlueRedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationPreviewBlueRedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationPreviewBlueRedBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params of the parent's type even when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_navigation_preview_blue_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationPreviewBlueRedBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root's type is checked; a root that is not a FrameLayout throws ClassCastException.
    return new ActivityNavigationPreviewBlueRedBinding((FrameLayout) rootView);
  }
}
