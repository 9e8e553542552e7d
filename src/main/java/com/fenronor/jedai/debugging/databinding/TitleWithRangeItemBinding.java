/*
 * Binds the title_with_range_item layout: a ConstraintLayout root whose children edit and
 * item_title are text views and range_list is a RecyclerView, all exposed as public fields. bind
 * resolves them in that order and throws a NullPointerException naming the first one absent. The
 * inflate overloads create the layout and delegate to bind, so the same check covers both paths.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.debugging.R;

public final class TitleWithRangeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView edit;

  @NonNull
  public final AppCompatTextView itemTitle;

  /**
   * The binding only finds this nested list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rangeList;

  private TitleWithRangeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView edit, @NonNull AppCompatTextView itemTitle,
      @NonNull RecyclerView rangeList) {
    this.rootView = rootView;
    this.edit = edit;
    this.itemTitle = itemTitle;
    this.rangeList = rangeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleWithRangeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Labeled block: the return inside it exits on success, so falling out means id holds the
    // failing lookup. For example, with item_title missing, range_list is never looked up and
    // item_title is named.
    missingId: {
      id = R.id.edit;
      AppCompatTextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.item_title;
      AppCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.range_list;
      // The generic lookup casts by assignment: a range_list child that is not a RecyclerView
      // throws ClassCastException instead of yielding null.
      RecyclerView rangeList = ViewBindings.findChildViewById(rootView, id);
      if (rangeList == null) {
        break missingId;
      }

      // All three children are non-null here; the cast requires a ConstraintLayout root.
      return new TitleWithRangeItemBinding((ConstraintLayout) rootView, edit, itemTitle, rangeList);
    }
    // getResourceName turns the failing numeric id into its "package:id/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleWithRangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleWithRangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; attachToParent true adds the root below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.title_with_range_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
