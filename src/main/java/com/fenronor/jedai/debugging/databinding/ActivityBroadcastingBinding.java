/*
 * Wraps the activity_broadcasting layout so callers reach its root ConstraintLayout and its
 * main_nav_host fragment container through typed fields instead of repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind finds the container, casts the root and
 * throws if the container is absent, so any constructed instance holds both views.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.fenronor.jedai.debugging.R;

public final class ActivityBroadcastingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView mainNavHost;

  private ActivityBroadcastingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView mainNavHost) {
    this.rootView = rootView;
    this.mainNavHost = mainNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBroadcastingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBroadcastingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params while still returning the inflated
    // root that bind needs. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_broadcasting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBroadcastingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its resource name.
    int id;
    // A failed lookup breaks out of this block to the throw below, so that code runs only when the
    // container is missing.
    missingId: {
      id = R.id.main_nav_host;
      FragmentContainerView mainNavHost =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mainNavHost == null) {
        break missingId;
      }

      return new ActivityBroadcastingBinding((ConstraintLayout) rootView, mainNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
