/*
 * Gives typed access to the destination_map_popup layout: a ConstraintLayout root holding one
 * required TextView. inflate builds the tree and passes it to bind. bind finds the text view or
 * throws a NullPointerException naming its ID, then builds the immutable holder.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaza.sdk.android.navigation.R;

public final class DestinationMapPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this only after finding R.id.destinationText among rootView's descendants.
   */
  @NonNull
  public final TextView destinationText;

  private DestinationMapPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView destinationText) {
    this.rootView = rootView;
    this.destinationText = destinationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationMapPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationMapPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.destination_map_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationMapPopupBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: if the lookup fails, the break leaves id equal to R.id.destinationText for
    // the error message below.
    missingId: {
      id = R.id.destinationText;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      // Throws ClassCastException if the popup layout's root is not a ConstraintLayout.
      return new DestinationMapPopupBinding((ConstraintLayout) rootView, destinationText);
    }
    // Reached only through the break; getResourceName turns the ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
