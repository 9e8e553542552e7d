/*
 * Wraps more_app_bar_layout as typed fields under a ConstraintLayout root: a back image, a title,
 * a pois_filter text view and a progress image. inflate builds the layout and passes its root to
 * bind, which searches for the four ids in field order. bind either constructs the binding with
 * all of them or throws a NullPointerException naming the first absent id.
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

public final class MoreAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * back and progress are image views and the other two are text views; each lookup casts to the
   * declared type, so changing a view's class in the layout also requires changing it here.
   */
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView moreTitle;

  @NonNull
  public final AppCompatTextView poisFilter;

  @NonNull
  public final AppCompatImageView progress;

  private MoreAppBarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatTextView moreTitle, @NonNull AppCompatTextView poisFilter,
      @NonNull AppCompatImageView progress) {
    this.rootView = rootView;
    this.back = back;
    this.moreTitle = moreTitle;
    this.poisFilter = poisFilter;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned view the layout root, which bind
    // needs; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.more_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides the reported id: if both pois_filter and progress are missing, the
      // break happens at pois_filter, so that name is reported.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.more_title;
      AppCompatTextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      id = R.id.pois_filter;
      AppCompatTextView poisFilter = ViewBindings.findChildViewById(rootView, id);
      if (poisFilter == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied last, after all four children have been found.
      return new MoreAppBarLayoutBinding((ConstraintLayout) rootView, back, moreTitle, poisFilter,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
