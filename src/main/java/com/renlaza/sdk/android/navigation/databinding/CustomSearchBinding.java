/*
 * Wraps the custom_search layout, whose root view is itself an AppCompat SearchView. inflate
 * builds the tree and passes it to bind, which checks for null and casts the root.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.renlaza.sdk.android.navigation.R;

public final class CustomSearchBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  private CustomSearchBinding(@NonNull SearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that on request, and it throws
    // NullPointerException when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.custom_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchBinding bind(@NonNull View rootView) {
    // A null would pass the cast and be stored, because nothing else here dereferences rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the androidx.appcompat SearchView specifically; a platform SearchView root throws
    // ClassCastException.
    return new CustomSearchBinding((SearchView) rootView);
  }
}
