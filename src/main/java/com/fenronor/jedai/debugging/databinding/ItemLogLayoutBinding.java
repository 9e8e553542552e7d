/*
 * Binds a one-view layout whose root is the text view, so bind does no child lookups and can never
 * report a missing id.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenronor.jedai.debugging.R;

public final class ItemLogLayoutBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same object as rootView, exposed under a name that says what it shows.
   */
  @NonNull
  public final AppCompatTextView logLine;

  private ItemLogLayoutBinding(@NonNull AppCompatTextView rootView,
                               @NonNull AppCompatTextView logLine) {
    this.rootView = rootView;
    this.logLine = logLine;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent set to true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.item_log_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check turns a null argument into a
    // NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the log line itself.
    AppCompatTextView logLine = (AppCompatTextView) rootView;

    // A root that is not an AppCompatTextView fails with ClassCastException at the earlier cast.
    return new ItemLogLayoutBinding((AppCompatTextView) rootView, logLine);
  }
}
