/*
 * Binds simulate_options_layout: a ConstraintLayout root whose children include three Guideline
 * views and a SimulateOptionsView, each kept in a public field. bind looks the four up by id in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. The inflate overloads create the layout and delegate to bind, so both paths enforce
 * the same requirement.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenronor.jedai.debugging.R;
import com.fenronor.jedai.debugging.jema_debug.ui.SimulateOptionsView;

public final class SimulateOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline middleScreenGuildline;

  @NonNull
  public final SimulateOptionsView simulateOptionsView;

  @NonNull
  public final Guideline startGuideline;

  private SimulateOptionsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull Guideline middleScreenGuildline,
      @NonNull SimulateOptionsView simulateOptionsView, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.middleScreenGuildline = middleScreenGuildline;
    this.simulateOptionsView = simulateOptionsView;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulateOptionsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run end guideline, middle guideline, options view, start guideline. If both
    // middle_screen_guildline and start_guideline are missing, only middle_screen_guildline is
    // reported, because the block is left before the later lookups run.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.middle_screen_guildline;
      Guideline middleScreenGuildline = ViewBindings.findChildViewById(rootView, id);
      if (middleScreenGuildline == null) {
        break missingId;
      }

      id = R.id.simulate_options_view;
      // findChildViewById is generic, so the assignment casts the result to SimulateOptionsView. A
      // child with this id but another view type throws ClassCastException rather than returning
      // null.
      SimulateOptionsView simulateOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (simulateOptionsView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast requires a ConstraintLayout.
      return new SimulateOptionsLayoutBinding((ConstraintLayout) rootView, endGuideline,
          middleScreenGuildline, simulateOptionsView, startGuideline);
    }
    // getResourceName turns the numeric id stored in id back into its full "package:id/entry" name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimulateOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulateOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; attaching happens by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.simulate_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
