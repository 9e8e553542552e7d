/*
 * Exposes the microsegments app bar's two text views and its refresh image as typed fields over a
 * ConstraintLayout root. Both inflate overloads go through bind, which searches the root for
 * microsegments_more, microsegments_title and refresh in that order. It builds the object only
 * when all three exist, and otherwise names the first missing one in a NullPointerException.
 */
package com.fenronor.jedai.debugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenronor.jedai.debugging.R;

public final class MicrosegmentsAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView microsegmentsMore;

  @NonNull
  public final AppCompatTextView microsegmentsTitle;

  /**
   * This is an image view, unlike the two text fields, so the cast of the lookup result requires
   * the refresh id to sit on an AppCompatImageView or a subclass.
   */
  @NonNull
  public final AppCompatImageView refresh;

  private MicrosegmentsAppBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView microsegmentsMore, @NonNull AppCompatTextView microsegmentsTitle,
      @NonNull AppCompatImageView refresh) {
    this.rootView = rootView;
    this.microsegmentsMore = microsegmentsMore;
    this.microsegmentsTitle = microsegmentsTitle;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrosegmentsAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved; callers that
    // later add the view to a container should use the overload that takes parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicrosegmentsAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when attachToParent is true, so
    // bind sees the expected ConstraintLayout; parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.microsegments_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicrosegmentsAppBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.microsegments_more;
      AppCompatTextView microsegmentsMore = ViewBindings.findChildViewById(rootView, id);
      if (microsegmentsMore == null) {
        break missingId;
      }

      id = R.id.microsegments_title;
      AppCompatTextView microsegmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (microsegmentsTitle == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Built only after all three lookups pass; the root cast is the last check.
      return new MicrosegmentsAppBarLayoutBinding((ConstraintLayout) rootView, microsegmentsMore,
          microsegmentsTitle, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
