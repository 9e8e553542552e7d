/*
 * Binds ten child views of the playback layout to typed fields: four buttons, five text views and
 * a progress bar. inflate creates the tree from R.layout.fragment_playback and passes its root to
 * bind. bind resolves all ten children by id in a fixed order and builds the holder only after the
 * last one is found. A half-filled binding therefore never exists, and a caller either gets every
 * view or a NullPointerException naming the first absent id.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenronor.jedai.debugging.R;

public final class FragmentPlaybackBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields it is not looked up by id but taken directly from
   * bind's argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableFormatsTitle;

  @NonNull
  public final Button openFile;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button selectEndDate;

  @NonNull
  public final Button selectStartDate;

  /**
   * Field names match the ids looked up in bind, so this one corresponds to R.id.selecteRange.
   */
  @NonNull
  public final TextView selecteRange;

  @NonNull
  public final TextView selecteRangeTitle;

  @NonNull
  public final Button startPlayback;

  @NonNull
  public final TextView timeRange;

  @NonNull
  public final TextView timeRangeTitle;

  /**
   * Private, so the only way to get an instance is through bind, after all ten lookups succeed.
   */
  private FragmentPlaybackBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull TextView availableFormatsTitle, @NonNull Button openFile,
                                  @NonNull ProgressBar progress, @NonNull Button selectEndDate,
                                  @NonNull Button selectStartDate, @NonNull TextView selecteRange,
                                  @NonNull TextView selecteRangeTitle,
                                  @NonNull Button startPlayback, @NonNull TextView timeRange,
                                  @NonNull TextView timeRangeTitle) {
    this.rootView = rootView;
    this.availableFormatsTitle = availableFormatsTitle;
    this.openFile = openFile;
    this.progress = progress;
    this.selectEndDate = selectEndDate;
    this.selectStartDate = selectStartDate;
    this.selecteRange = selecteRange;
    this.selecteRangeTitle = selecteRangeTitle;
    this.startPlayback = startPlayback;
    this.timeRange = timeRange;
    this.timeRangeTitle = timeRangeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching happens by hand below, so
    // attachToParent set to true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step stores its id in id before searching, so on any break id names exactly the view
    // that was not found.
    missingId: {
      id = R.id.availableFormatsTitle;
      TextView availableFormatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableFormatsTitle == null) {
        break missingId;
      }

      id = R.id.openFile;
      Button openFile = ViewBindings.findChildViewById(rootView, id);
      if (openFile == null) {
        break missingId;
      }

      // The sdk state layout also uses R.id.progress; each lookup is made from this rootView, so
      // each binding gets the progress bar of its own tree.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.selectEndDate;
      Button selectEndDate = ViewBindings.findChildViewById(rootView, id);
      if (selectEndDate == null) {
        break missingId;
      }

      id = R.id.selectStartDate;
      Button selectStartDate = ViewBindings.findChildViewById(rootView, id);
      if (selectStartDate == null) {
        break missingId;
      }

      id = R.id.selecteRange;
      TextView selecteRange = ViewBindings.findChildViewById(rootView, id);
      if (selecteRange == null) {
        break missingId;
      }

      id = R.id.selecteRangeTitle;
      TextView selecteRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (selecteRangeTitle == null) {
        break missingId;
      }

      id = R.id.startPlayback;
      Button startPlayback = ViewBindings.findChildViewById(rootView, id);
      if (startPlayback == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      id = R.id.timeRangeTitle;
      TextView timeRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeTitle == null) {
        break missingId;
      }

      // All ten views are non-null at this point; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentPlaybackBinding((ConstraintLayout) rootView, availableFormatsTitle,
          openFile, progress, selectEndDate, selectStartDate, selecteRange, selecteRangeTitle,
          startPlayback, timeRange, timeRangeTitle);
    }
    // For example, if the first nine lookups succeed and timeRangeTitle is absent, the message is
    // the fixed prefix followed by the resource name ending in id/timeRangeTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
