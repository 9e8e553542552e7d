/*
 * Binds the activity_renlaza_navigation layout: a ConstraintLayout root holding a FrameLayout with
 * id frameLayout. inflate inflates the layout, optionally adds it to the parent, and passes it to
 * bind. bind requires that one child and throws a NullPointerException naming its id if the layout
 * lacks it.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaza.sdk.android.navigation.R;

/**
 * Binding for activity_renlaza_navigation: the ConstraintLayout root and its single frameLayout
 * child.
 */
public final class ActivityRenlazaNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child exposed; the binding checks that it is present, not what it contains.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private ActivityRenlazaNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenlazaNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenlazaNavigationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is attached only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_renlaza_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenlazaNavigationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Reached only when frameLayout was found; a root that is not a ConstraintLayout still
      // throws ClassCastException.
      return new ActivityRenlazaNavigationBinding((ConstraintLayout) rootView, frameLayout);
    }
    // With frameLayout absent, the message ends in id/frameLayout, the entry part of the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
