/*
 * Binds the time ranges layout, which holds a list and an included app bar. inflate builds the
 * tree and passes its root to bind. bind finds both children by id in order and wraps the app bar
 * in its own binding. It returns a complete holder or throws naming the first id that was not
 * found.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.debugging.R;

public final class FragmentTimerangesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView timerangesList;

  /**
   * Nested binding for the included app bar; its type name is used as it stands.
   */
  @NonNull
  public final TimerangessAppBarLayoutBinding topMenu;

  private FragmentTimerangesLayoutBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull RecyclerView timerangesList,
                                          @NonNull TimerangessAppBarLayoutBinding topMenu) {
    this.rootView = rootView;
    this.timerangesList = timerangesList;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerangesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerangesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed so the parent only contributes layout params; attachToParent set to
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_timeranges_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerangesLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.timeranges_list;
      RecyclerView timerangesList = ViewBindings.findChildViewById(rootView, id);
      if (timerangesList == null) {
        break missingId;
      }

      id = R.id.top_menu;
      View topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }
      // Built only after top_menu is found, so the nested bind never receives null.
      TimerangessAppBarLayoutBinding binding_topMenu = TimerangessAppBarLayoutBinding.bind(topMenu);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentTimerangesLayoutBinding((ConstraintLayout) rootView, timerangesList,
          binding_topMenu);
    }
    // If timeranges_list is missing, the block breaks on the first check, so id is
    // R.id.timeranges_list even if top_menu is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
