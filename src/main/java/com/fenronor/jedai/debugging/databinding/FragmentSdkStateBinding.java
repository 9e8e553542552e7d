/*
 * Binds the sdk state layout, whose root is a SwipeRefreshLayout holding a list and a progress
 * bar. inflate builds the tree and passes its root to bind. bind looks up the two children by id
 * and reuses the root itself as the refresh view. It then returns a holder, or throws naming the
 * first missing child.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenronor.jedai.debugging.R;

public final class FragmentSdkStateBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout, so getRoot returns that type without a cast at the call site.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView currentStateList;

  @NonNull
  public final ProgressBar progress;

  /**
   * Refers to the same object as rootView; there are two names for one view.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentSdkStateBinding(@NonNull SwipeRefreshLayout rootView,
                                  @NonNull RecyclerView currentStateList,
                                  @NonNull ProgressBar progress,
                                  @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.currentStateList = currentStateList;
    this.progress = progress;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSdkStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdkStateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; passing true for attachToParent with a null
    // parent fails on addView below.
    View root = inflater.inflate(R.layout.fragment_sdk_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSdkStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Only the two children are searched; the refresh view needs no lookup, so it can never be the
    // reported missing id.
    missingId: {
      id = R.id.current_state_list;
      RecyclerView currentStateList = ViewBindings.findChildViewById(rootView, id);
      if (currentStateList == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root layout itself is the swipe-refresh view.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      // Both arguments come from casting the same root, so a root that is not a SwipeRefreshLayout
      // fails with ClassCastException before any binding exists.
      return new FragmentSdkStateBinding((SwipeRefreshLayout) rootView, currentStateList, progress,
          swiperefresh);
    }
    // If current_state_list is present but progress is absent, id is R.id.progress and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
