/*
 * Binds the edit_stat_item layout, a ConstraintLayout root holding a label text view and an
 * editable value field, and exposes both as typed fields. The inflate overloads build the tree and
 * delegate to bind. bind finds both children and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenronor.jedai.debugging.R;

public final class EditStatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatEditText value;

  private EditStatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView label, @NonNull AppCompatEditText value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the root itself rather than parent, and a true attachToParent
    // then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.edit_stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStatItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its resource name.
    int id;
    // label is searched before value, so when both are missing the break leaves id as R.id.label
    // and the message names label, never value.
    missingId: {
      id = R.id.label;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatEditText value = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new EditStatItemBinding((ConstraintLayout) rootView, label, value);
    }
    // getResourceName produces package:type/entry text, so a missing value field yields a message
    // ending in package:id/value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
