/*
 * Gives typed access to the renlaza_navigation_activity layout: a FrameLayout root, two buttons,
 * an inner FrameLayout and a LinearLayout. inflate creates the tree from the layout resource and
 * hands it to bind, which resolves each child by id in a fixed order and throws on the first one
 * missing, so callers get either a fully populated binding or an exception.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlaza.sdk.android.navigation.R;

/**
 * Typed handles to the views of the renlaza_navigation_activity layout. Every field except the
 * root is looked up once in bind and never reassigned.
 */
public final class RenlazaNavigationActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  /**
   * Same object as the root that getRoot returns, not a separate child view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  private RenlazaNavigationActivityBinding(@NonNull FrameLayout rootView, @NonNull Button button2,
      @NonNull Button button3, @NonNull FrameLayout container, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.button2 = button2;
    this.button3 = button3;
    this.container = container;
    this.frameLayout = frameLayout;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenlazaNavigationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenlazaNavigationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // what bind must receive; the parent is still given so that root gets layout params built from
    // it.
    View root = inflater.inflate(R.layout.renlaza_navigation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenlazaNavigationActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // container is taken by casting the root, so a root that is not a FrameLayout fails here
      // with ClassCastException after the two button lookups but before frameLayout and
      // linearLayout1 are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      return new RenlazaNavigationActivityBinding((FrameLayout) rootView, button2, button3,
          container, frameLayout, linearLayout1);
    }
    // Example: if both buttons are found but frameLayout is not, id holds R.id.frameLayout at the
    // break, and the message ends in that resource's package:id/frameLayout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
