/*
 * Binds the two text views of microsegment_option_item, a title and a value, under a
 * ConstraintLayout root. inflate builds the layout and delegates to bind, which returns an
 * instance only when both ids are found under the root. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.fenronor.jedai.debugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenronor.jedai.debugging.R;

public final class MicrosegmentOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView rangeTitle;

  @NonNull
  public final AppCompatTextView rangeValue;

  private MicrosegmentOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView rangeTitle, @NonNull AppCompatTextView rangeValue) {
    this.rootView = rootView;
    this.rangeTitle = rangeTitle;
    this.rangeValue = rangeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrosegmentOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicrosegmentOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view to parent only if attachToParent is true, which needs
    // a non-null parent; this way bind always works on the layout's own root.
    View root = inflater.inflate(R.layout.microsegment_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicrosegmentOptionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // range_title is checked before range_value, so when both are absent the error names
      // range_title.
      id = R.id.range_title;
      AppCompatTextView rangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeTitle == null) {
        break missingId;
      }

      id = R.id.range_value;
      AppCompatTextView rangeValue = ViewBindings.findChildViewById(rootView, id);
      if (rangeValue == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new MicrosegmentOptionItemBinding((ConstraintLayout) rootView, rangeTitle, rangeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
