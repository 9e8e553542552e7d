/*
 * Gives typed access to the back image and to the filters_drop and filters_title text views of
 * poi_types_filter_app_bar_layout. Both inflate overloads go through bind, which checks for all
 * three ids under the root in that order. If one is missing, bind throws a NullPointerException
 * carrying the resource name of the first missing id.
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

public final class PoiTypesFilterAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.back, an id name also used by more_app_bar_layout; the search covers only
   * views under the root passed to bind, so the back view of another inflated layout is not picked
   * up.
   */
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView filtersDrop;

  @NonNull
  public final AppCompatTextView filtersTitle;

  private PoiTypesFilterAppBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView filtersDrop,
      @NonNull AppCompatTextView filtersTitle) {
    this.rootView = rootView;
    this.back = back;
    this.filtersDrop = filtersDrop;
    this.filtersTitle = filtersTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiTypesFilterAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiTypesFilterAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters come from that container, while false keeps
    // attaching as a separate addView step, so bind receives the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.poi_types_filter_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiTypesFilterAppBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.filters_drop;
      AppCompatTextView filtersDrop = ViewBindings.findChildViewById(rootView, id);
      if (filtersDrop == null) {
        break missingId;
      }

      // Checked last, so it is reported only when back and filters_drop were both found.
      id = R.id.filters_title;
      AppCompatTextView filtersTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtersTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout is caught only here, by the cast, once all lookups
      // have passed.
      return new PoiTypesFilterAppBarLayoutBinding((ConstraintLayout) rootView, back, filtersDrop,
          filtersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
