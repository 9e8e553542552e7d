/*
 * Binds fragment_campaigns_layout, whose root is a ConstraintLayout, to typed fields: a list, a
 * search field, a spinner and a nested binding for the included top menu. Inflation always ends in
 * bind. bind resolves the views in order, builds the top menu's own binding, and throws on the
 * first missing view. The resulting instance has every field filled.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.debugging.R;

public final class FragmentCampaignsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentCampaignsList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Spinner sources;

  @NonNull
  public final CampaignsAppBarLayoutBinding topMenu;

  private FragmentCampaignsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentCampaignsList, @NonNull SearchView searchView,
      @NonNull Spinner sources, @NonNull CampaignsAppBarLayoutBinding topMenu) {
    this.rootView = rootView;
    this.fragmentCampaignsList = fragmentCampaignsList;
    this.searchView = searchView;
    this.sources = sources;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampaignsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached from any parent; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampaignsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's root, and not the parent, is what bind
    // receives; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_campaigns_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampaignsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by a break when a lookup returns null, and id then holds that view's ID
    // for the message below.
    missingId: {
      id = R.id.fragment_campaigns_list;
      RecyclerView fragmentCampaignsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCampaignsList == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sources;
      Spinner sources = ViewBindings.findChildViewById(rootView, id);
      if (sources == null) {
        break missingId;
      }

      // The same top_menu ID appears in other layouts; here its view is bound with
      // CampaignsAppBarLayoutBinding, whose bind may throw on its own missing children.
      id = R.id.top_menu;
      View topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }
      CampaignsAppBarLayoutBinding binding_topMenu = CampaignsAppBarLayoutBinding.bind(topMenu);

      // Assumes the root is a ConstraintLayout; any other type fails with a ClassCastException.
      return new FragmentCampaignsLayoutBinding((ConstraintLayout) rootView, fragmentCampaignsList,
          searchView, sources, binding_topMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
