/*
 * Binds the microsegments fragment layout to typed fields so callers can reach its views without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id and wraps the two included bars in their own bindings. It then
 * returns one holder whose fields never change. A missing child makes bind throw rather than
 * return a partial object, so every public field is set once a binding exists.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.debugging.R;

public final class FragmentMicrosegmentsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included bottom bar rather than the bar view, so its inner views are
   * reached through this object; topMenu follows the same pattern for the app bar.
   */
  @NonNull
  public final MicrosegmentsBottomBarLayoutBinding bottomMenu;

  @NonNull
  public final AppCompatTextView microsegmentsEmpty;

  @NonNull
  public final RecyclerView microsegmentsList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MicrosegmentsAppBarLayoutBinding topMenu;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentMicrosegmentsLayoutBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull MicrosegmentsBottomBarLayoutBinding bottomMenu,
                                             @NonNull AppCompatTextView microsegmentsEmpty,
                                             @NonNull RecyclerView microsegmentsList,
                                             @NonNull SearchView searchView,
                                             @NonNull MicrosegmentsAppBarLayoutBinding topMenu) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.microsegmentsEmpty = microsegmentsEmpty;
    this.microsegmentsList = microsegmentsList;
    this.searchView = searchView;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicrosegmentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicrosegmentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params and attaching is
    // done by hand below; attachToParent set to true therefore needs a non-null parent, or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_microsegments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicrosegmentsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_menu;
      View bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, which builds the bottom bar's
      // holder before the remaining lookups run.
      MicrosegmentsBottomBarLayoutBinding binding_bottomMenu = MicrosegmentsBottomBarLayoutBinding.bind(bottomMenu);

      id = R.id.microsegments_empty;
      AppCompatTextView microsegmentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (microsegmentsEmpty == null) {
        break missingId;
      }

      id = R.id.microsegments_list;
      RecyclerView microsegmentsList = ViewBindings.findChildViewById(rootView, id);
      if (microsegmentsList == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.top_menu;
      View topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }
      MicrosegmentsAppBarLayoutBinding binding_topMenu = MicrosegmentsAppBarLayoutBinding.bind(topMenu);

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException even when every child exists.
      return new FragmentMicrosegmentsLayoutBinding((ConstraintLayout) rootView, binding_bottomMenu,
          microsegmentsEmpty, microsegmentsList, searchView, binding_topMenu);
    }
    // Lookups run in a fixed order, so only the first missing id is reported. For example, if
    // bottom_menu and microsegments_empty are found but microsegments_list is not, id still holds
    // R.id.microsegments_list. The message then ends with that id's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
