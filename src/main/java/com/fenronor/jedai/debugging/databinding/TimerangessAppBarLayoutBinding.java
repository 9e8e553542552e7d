/*
 * Binds the timerangess_app_bar_layout layout: a ConstraintLayout root with an image view back and
 * a text view timeranges_title, both public fields. bind looks them up in that order and throws a
 * NullPointerException naming the first id it cannot find. Both inflate overloads funnel into
 * bind, so any returned binding holds both views.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenronor.jedai.debugging.R;

public final class TimerangessAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView timerangesTitle;

  private TimerangessAppBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView timerangesTitle) {
    this.rootView = rootView;
    this.back = back;
    this.timerangesTitle = timerangesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerangessAppBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Labeled block: each lookup sets id first, so on leaving the block id names the missing
    // child. If back is absent, the title lookup is skipped and back is reported.
    missingId: {
      id = R.id.back;
      // A child with id back that is not an AppCompatImageView throws ClassCastException from this
      // generic assignment rather than counting as missing.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.timeranges_title;
      AppCompatTextView timerangesTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerangesTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a ConstraintLayout.
      return new TimerangessAppBarLayoutBinding((ConstraintLayout) rootView, back, timerangesTitle);
    }
    // getResourceName maps the numeric id in id to its "package:id/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TimerangessAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerangessAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only sets the layout params; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.timerangess_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
