/*
 * Binds the POI type filter layout, made up of a list, a text input container and an included app
 * bar. inflate builds the tree and delegates to bind. bind looks the three children up by id in
 * order and wraps the app bar view in its own binding. It returns the holder only when all three
 * are present and otherwise throws with the first missing id.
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
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPoiTypesFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView filtersList;

  /**
   * Bound as the TextInputLayout container; anything inside it is reached through this object,
   * since it has no separate field here.
   */
  @NonNull
  public final TextInputLayout filtersSearch;

  /**
   * Nested binding for the included app bar rather than the raw view.
   */
  @NonNull
  public final PoiTypesFilterAppBarLayoutBinding topMenu;

  private FragmentPoiTypesFilterLayoutBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull RecyclerView filtersList,
                                              @NonNull TextInputLayout filtersSearch,
                                              @NonNull PoiTypesFilterAppBarLayoutBinding topMenu) {
    this.rootView = rootView;
    this.filtersList = filtersList;
    this.filtersSearch = filtersSearch;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiTypesFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiTypesFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed so the parent only supplies layout params; attaching is done
    // explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_poi_types_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiTypesFilterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.filters_list;
      RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.filters_search;
      TextInputLayout filtersSearch = ViewBindings.findChildViewById(rootView, id);
      if (filtersSearch == null) {
        break missingId;
      }

      id = R.id.top_menu;
      View topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }
      // The nested bind runs only after top_menu is found, so a null view never reaches it.
      PoiTypesFilterAppBarLayoutBinding binding_topMenu = PoiTypesFilterAppBarLayoutBinding.bind(topMenu);

      // Every lookup succeeded; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FragmentPoiTypesFilterLayoutBinding((ConstraintLayout) rootView, filtersList,
          filtersSearch, binding_topMenu);
    }
    // If filters_list is found but filters_search is not, id holds R.id.filters_search and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
