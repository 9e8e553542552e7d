/*
 * Binds the more screen layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind finds the list and the included app bar by id and returns a holder with both set,
 * or throws if either is missing.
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

public final class FragmentMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView moreList;

  /**
   * Nested binding for the included app bar, built from the view found under R.id.top_menu.
   */
  @NonNull
  public final MoreAppBarLayoutBinding topMenu;

  private FragmentMoreLayoutBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull RecyclerView moreList,
                                    @NonNull MoreAppBarLayoutBinding topMenu) {
    this.rootView = rootView;
    this.moreList = moreList;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here and is added to explicitly afterwards, so
    // passing true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.more_list;
      RecyclerView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.top_menu;
      View topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }
      MoreAppBarLayoutBinding binding_topMenu = MoreAppBarLayoutBinding.bind(topMenu);

      // Both lookups have succeeded here; the cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new FragmentMoreLayoutBinding((ConstraintLayout) rootView, moreList, binding_topMenu);
    }
    // Reached only through break. If more_list exists but top_menu does not, id is R.id.top_menu
    // and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
