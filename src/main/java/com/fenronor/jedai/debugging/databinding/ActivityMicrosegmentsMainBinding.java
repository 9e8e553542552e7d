/*
 * Wraps the activity_microsegments_main layout, giving typed access to its root ConstraintLayout
 * and its main_nav_host fragment container. The inflate overloads create the tree and delegate to
 * bind. bind is also the entry point for a view inflated elsewhere, and it throws if the container
 * cannot be found beneath that view.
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

public final class ActivityMicrosegmentsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView mainNavHost;

  private ActivityMicrosegmentsMainBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityMicrosegmentsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMicrosegmentsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still returns the layout root, not parent, which bind requires; when
    // attachToParent is true the root is added to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_microsegments_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMicrosegmentsMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its resource name.
    int id;
    missingId: {
      id = R.id.main_nav_host;
      FragmentContainerView mainNavHost =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mainNavHost == null) {
        break missingId;
      }

      return new ActivityMicrosegmentsMainBinding((ConstraintLayout) rootView, mainNavHost);
    }
    // id still holds R.id.main_nav_host, the only lookup above, so the message names that resource
    // in the package:type/entry form, such as package:id/main_nav_host.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
