/*
 * Binds the date_picker layout, a ConstraintLayout root with date and time labels, a DatePicker, a
 * TimePicker, an OK button and a LinearLayout value container. It exposes all six children as
 * public final fields. The inflate overloads create the tree and pass it to bind. bind looks each
 * child up in declaration order and builds the binding only after all six succeed. The first
 * missing child ends the search and is reported by resource name in a NullPointerException.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenronor.jedai.debugging.R;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView time;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final LinearLayout valueContainer;

  private DatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull DatePicker datePicker, @NonNull Button okButton, @NonNull TextView time,
      @NonNull TimePicker timePicker, @NonNull LinearLayout valueContainer) {
    this.rootView = rootView;
    this.date = date;
    this.datePicker = datePicker;
    this.okButton = okButton;
    this.time = time;
    this.timePicker = timePicker;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent provide layout params but returns the inflated root itself;
    // a true attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its resource name.
    int id;
    // Each step assigns id before its lookup, so the value left in id after a break identifies the
    // failing child. For example, if date, datePicker and okButton are found but time is not, id
    // is R.id.time and the later lookups never run.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // valueContainer is checked last, so it is reported only when the five views above it all
      // exist.
      id = R.id.valueContainer;
      LinearLayout valueContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, and a root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      return new DatePickerBinding((ConstraintLayout) rootView, date, datePicker, okButton, time,
          timePicker, valueContainer);
    }
    // The resource name comes in package:type/entry form, for example package:id/timePicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
