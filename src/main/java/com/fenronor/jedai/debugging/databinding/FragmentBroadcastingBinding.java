/*
 * Holds typed references to the views of the fragment_broadcasting layout, so callers read them as
 * fields instead of looking them up by ID. Both inflate overloads build the view tree from that
 * layout and then hand it to bind. bind is the only caller of the private constructor, so every
 * instance has all fields filled. bind looks the views up one at a time in a fixed order and
 * throws on the first one that is absent, naming that view's resource. getRoot returns the
 * top-level ConstraintLayout, for adding to a parent or returning from a fragment.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenronor.jedai.debugging.R;

public final class FragmentBroadcastingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyInDriveRate;

  @NonNull
  public final AppCompatButton applyRate;

  @NonNull
  public final EditText inDriveRate;

  @NonNull
  public final TextView inDriveRateLabel;

  @NonNull
  public final SwitchCompat isBroadcasting;

  @NonNull
  public final TextView isBroadcastingLabel;

  @NonNull
  public final AppCompatRadioButton priorityBalanced;

  @NonNull
  public final RadioGroup priorityGroup;

  @NonNull
  public final AppCompatRadioButton priorityHigh;

  @NonNull
  public final AppCompatRadioButton priorityLowPower;

  @NonNull
  public final AppCompatRadioButton priorityNoPower;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditText rate;

  @NonNull
  public final TextView rateLabel;

  @NonNull
  public final View splitLine;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * left null.
   */
  private FragmentBroadcastingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton applyInDriveRate, @NonNull AppCompatButton applyRate,
      @NonNull EditText inDriveRate, @NonNull TextView inDriveRateLabel,
      @NonNull SwitchCompat isBroadcasting, @NonNull TextView isBroadcastingLabel,
      @NonNull AppCompatRadioButton priorityBalanced, @NonNull RadioGroup priorityGroup,
      @NonNull AppCompatRadioButton priorityHigh, @NonNull AppCompatRadioButton priorityLowPower,
      @NonNull AppCompatRadioButton priorityNoPower, @NonNull ProgressBar progress,
      @NonNull EditText rate, @NonNull TextView rateLabel, @NonNull View splitLine) {
    this.rootView = rootView;
    this.applyInDriveRate = applyInDriveRate;
    this.applyRate = applyRate;
    this.inDriveRate = inDriveRate;
    this.inDriveRateLabel = inDriveRateLabel;
    this.isBroadcasting = isBroadcasting;
    this.isBroadcastingLabel = isBroadcastingLabel;
    this.priorityBalanced = priorityBalanced;
    this.priorityGroup = priorityGroup;
    this.priorityHigh = priorityHigh;
    this.priorityLowPower = priorityLowPower;
    this.priorityNoPower = priorityNoPower;
    this.progress = progress;
    this.rate = rate;
    this.rateLabel = rateLabel;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same View that was passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is used only to build layout params,
    // and the layout's own root comes back instead of the parent, which is the View that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_broadcasting, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the ID of the lookup that failed.
    int id;
    // Each lookup breaks out of this block on null, and the method returns only by falling through
    // to the constructor call. For example, if applyRate is absent, id equals R.id.applyRate at
    // the break and the later views are never searched.
    missingId: {
      id = R.id.applyInDriveRate;
      // findChildViewById searches the children of rootView and does not match rootView itself.
      AppCompatButton applyInDriveRate = ViewBindings.findChildViewById(rootView, id);
      if (applyInDriveRate == null) {
        break missingId;
      }

      id = R.id.applyRate;
      AppCompatButton applyRate = ViewBindings.findChildViewById(rootView, id);
      if (applyRate == null) {
        break missingId;
      }

      id = R.id.inDriveRate;
      EditText inDriveRate = ViewBindings.findChildViewById(rootView, id);
      if (inDriveRate == null) {
        break missingId;
      }

      id = R.id.inDriveRateLabel;
      TextView inDriveRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (inDriveRateLabel == null) {
        break missingId;
      }

      id = R.id.isBroadcasting;
      SwitchCompat isBroadcasting = ViewBindings.findChildViewById(rootView, id);
      if (isBroadcasting == null) {
        break missingId;
      }

      id = R.id.isBroadcastingLabel;
      TextView isBroadcastingLabel = ViewBindings.findChildViewById(rootView, id);
      if (isBroadcastingLabel == null) {
        break missingId;
      }

      id = R.id.priorityBalanced;
      AppCompatRadioButton priorityBalanced = ViewBindings.findChildViewById(rootView, id);
      if (priorityBalanced == null) {
        break missingId;
      }

      id = R.id.priorityGroup;
      RadioGroup priorityGroup = ViewBindings.findChildViewById(rootView, id);
      if (priorityGroup == null) {
        break missingId;
      }

      id = R.id.priorityHigh;
      AppCompatRadioButton priorityHigh = ViewBindings.findChildViewById(rootView, id);
      if (priorityHigh == null) {
        break missingId;
      }

      id = R.id.priorityLowPower;
      AppCompatRadioButton priorityLowPower = ViewBindings.findChildViewById(rootView, id);
      if (priorityLowPower == null) {
        break missingId;
      }

      id = R.id.priorityNoPower;
      AppCompatRadioButton priorityNoPower = ViewBindings.findChildViewById(rootView, id);
      if (priorityNoPower == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rate;
      EditText rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rateLabel;
      TextView rateLabel = ViewBindings.findChildViewById(rootView, id);
      if (rateLabel == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentBroadcastingBinding((ConstraintLayout) rootView, applyInDriveRate,
          applyRate, inDriveRate, inDriveRateLabel, isBroadcasting, isBroadcastingLabel,
          priorityBalanced, priorityGroup, priorityHigh, priorityLowPower, priorityNoPower,
          progress, rate, rateLabel, splitLine);
    }
    // getResourceName turns the int ID into its full resource name, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
