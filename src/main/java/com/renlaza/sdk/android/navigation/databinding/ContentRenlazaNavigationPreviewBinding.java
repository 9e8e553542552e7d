/*
 * Wraps content_renlaza_navigation_preview for callers that need only its root. Either inflate
 * overload builds the tree and passes it to bind, which checks for null and casts the root to
 * ConstraintLayout.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaza.sdk.android.navigation.R;

/**
 * Binding for content_renlaza_navigation_preview. No child views are exposed, so only the
 * ConstraintLayout root is held.
 */
public final class ContentRenlazaNavigationPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentRenlazaNavigationPreviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRenlazaNavigationPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRenlazaNavigationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that on request. attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.content_renlaza_navigation_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRenlazaNavigationPreviewBinding bind(@NonNull View rootView) {
    // A null would pass the cast and be stored silently because no child lookup dereferences it,
    // so this explicit check makes it fail immediately.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ContentRenlazaNavigationPreviewBinding((ConstraintLayout) rootView);
  }
}
