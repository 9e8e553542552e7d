/*
 * Binds the simulate_app_option_item layout, whose root is itself the only view, an
 * AppCompatEditText, so bind does no child lookup. inflate creates the view and passes it to bind,
 * which casts the root and stores the same object in both fields.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.fenronor.jedai.debugging.R;

public final class SimulateAppOptionItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText simulateAppOption;

  private SimulateAppOptionItemBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText simulateAppOption) {
    this.rootView = rootView;
    this.simulateAppOption = simulateAppOption;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulateAppOptionItemBinding bind(@NonNull View rootView) {
    // Without this check the cast would let a null through, and bind would return a binding whose
    // fields are null. The check throws at once, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // simulateOption and the root are the same object; a root that is not an AppCompatEditText
    // throws ClassCastException.
    AppCompatEditText simulateAppOption = (AppCompatEditText) rootView;

    return new SimulateAppOptionItemBinding((AppCompatEditText) rootView, simulateAppOption);
  }

  @NonNull
  public static SimulateAppOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulateAppOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true adds the view below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.simulate_app_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
