/*
 * Binds the timerange_item layout, whose root is itself the single AppCompatTextView. bind casts
 * that root and stores it as both the root and timerangeName, with no child lookup. The inflate
 * overloads create the view and hand it to bind.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenronor.jedai.debugging.R;

public final class TimerangeItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView timerangeName;

  private TimerangeItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView timerangeName) {
    this.rootView = rootView;
    this.timerangeName = timerangeName;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerangeItemBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" on null; without it the cast would accept null and both
    // fields would be null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // timerangeName and the root are one object; a root of another type throws ClassCastException.
    AppCompatTextView timerangeName = (AppCompatTextView) rootView;

    return new TimerangeItemBinding((AppCompatTextView) rootView, timerangeName);
  }

  @NonNull
  public static TimerangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added to it by hand below.
    View root = inflater.inflate(R.layout.timerange_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
