/*
 * Binds simulate_rule_opt_layout: a ConstraintLayout root whose children include a separator view,
 * four text views, and a RecyclerView, each exposed as a public field. bind resolves the seven
 * children by id in a fixed order and returns a binding only if every one is present. Otherwise it
 * throws a NullPointerException naming the first missing id. Both inflate overloads create the
 * layout and then run the same bind.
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

public final class SimulateRuleOptLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a child of any view class with id separate_view satisfies the lookup.
   */
  @NonNull
  public final View separateView;

  @NonNull
  public final AppCompatTextView simulateCancelButton;

  @NonNull
  public final AppCompatTextView simulateLocationButton;

  @NonNull
  public final AppCompatTextView simulateOkButton;

  /**
   * The binding only locates this list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView simulateOptions;

  @NonNull
  public final AppCompatTextView simulateViewOptTitle;

  @NonNull
  public final AppCompatTextView simulateViewOptType;

  private SimulateRuleOptLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separateView, @NonNull AppCompatTextView simulateCancelButton,
      @NonNull AppCompatTextView simulateLocationButton,
      @NonNull AppCompatTextView simulateOkButton, @NonNull RecyclerView simulateOptions,
      @NonNull AppCompatTextView simulateViewOptTitle,
      @NonNull AppCompatTextView simulateViewOptType) {
    this.rootView = rootView;
    this.separateView = separateView;
    this.simulateCancelButton = simulateCancelButton;
    this.simulateLocationButton = simulateLocationButton;
    this.simulateOkButton = simulateOkButton;
    this.simulateOptions = simulateOptions;
    this.simulateViewOptTitle = simulateViewOptTitle;
    this.simulateViewOptType = simulateViewOptType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulateRuleOptLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step overwrites id before its lookup, so on leaving the block id names the first
    // failure. For example, if simulate_ok_button is absent, the lookups for simulate_options and
    // the two opt text views never run, and the message names simulate_ok_button.
    missingId: {
      id = R.id.separate_view;
      View separateView = ViewBindings.findChildViewById(rootView, id);
      if (separateView == null) {
        break missingId;
      }

      id = R.id.simulate_cancel_button;
      AppCompatTextView simulateCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (simulateCancelButton == null) {
        break missingId;
      }

      id = R.id.simulate_location_button;
      // The generic lookup casts by assignment: a child with this id that is not an
      // AppCompatTextView throws ClassCastException instead of yielding null.
      AppCompatTextView simulateLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (simulateLocationButton == null) {
        break missingId;
      }

      id = R.id.simulate_ok_button;
      AppCompatTextView simulateOkButton = ViewBindings.findChildViewById(rootView, id);
      if (simulateOkButton == null) {
        break missingId;
      }

      id = R.id.simulate_options;
      // A child with id simulate_options that is not a RecyclerView throws ClassCastException here
      // rather than being reported as missing.
      RecyclerView simulateOptions = ViewBindings.findChildViewById(rootView, id);
      if (simulateOptions == null) {
        break missingId;
      }

      id = R.id.simulate_view_opt_title;
      AppCompatTextView simulateViewOptTitle = ViewBindings.findChildViewById(rootView, id);
      if (simulateViewOptTitle == null) {
        break missingId;
      }

      id = R.id.simulate_view_opt_type;
      AppCompatTextView simulateViewOptType = ViewBindings.findChildViewById(rootView, id);
      if (simulateViewOptType == null) {
        break missingId;
      }

      // Only reached with all seven children non-null. The root must be a ConstraintLayout or the
      // cast throws.
      return new SimulateRuleOptLayoutBinding((ConstraintLayout) rootView, separateView,
          simulateCancelButton, simulateLocationButton, simulateOkButton, simulateOptions,
          simulateViewOptTitle, simulateViewOptType);
    }
    // getResourceName maps the failing numeric id back to its full "package:id/entry" name so the
    // message identifies the element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimulateRuleOptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulateRuleOptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params.
    // attachToParent true then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.simulate_rule_opt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
