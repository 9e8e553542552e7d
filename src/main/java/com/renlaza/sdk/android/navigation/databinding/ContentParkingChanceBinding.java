/*
 * Wraps the content_parking_chance layout and exposes only its ConstraintLayout root. inflate
 * builds the tree and passes it to bind, which checks for null and casts the root.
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

public final class ContentParkingChanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentParkingChanceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentParkingChanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentParkingChanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.content_parking_chance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentParkingChanceBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView; a null would pass the cast
    // below and be stored, so the check fails early instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ContentParkingChanceBinding((ConstraintLayout) rootView);
  }
}
