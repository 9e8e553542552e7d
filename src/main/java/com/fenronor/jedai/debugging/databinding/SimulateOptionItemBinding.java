/*
 * Binds the simulate_option_item layout, whose root is itself the only view, an AppCompatTextView.
 * bind casts that root and stores it as both the root and the simulateOption field. Both inflate
 * overloads create the view and go through bind.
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

public final class SimulateOptionItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView simulateOption;

  private SimulateOptionItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView simulateOption) {
    this.rootView = rootView;
    this.simulateOption = simulateOption;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulateOptionItemBinding bind(@NonNull View rootView) {
    // Stops a null root with the message "rootView"; otherwise the cast would pass null on into
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Field and root are one object; a root of any other type throws ClassCastException.
    AppCompatTextView simulateOption = (AppCompatTextView) rootView;

    return new SimulateOptionItemBinding((AppCompatTextView) rootView, simulateOption);
  }

  @NonNull
  public static SimulateOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulateOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the view to parent below, so parent must then be non-null; with
    // false, parent only shapes the layout params.
    View root = inflater.inflate(R.layout.simulate_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
