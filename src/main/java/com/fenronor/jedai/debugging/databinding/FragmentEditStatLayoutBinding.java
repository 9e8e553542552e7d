/*
 * Binds fragment_edit_stat_layout to typed fields: a RecyclerView, a text view and the included
 * top menu wrapped in its own binding. Inflation feeds bind, which resolves the views in order,
 * binds the top menu's sub-layout and throws on the first missing view. An instance is therefore
 * complete.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.debugging.R;

public final class FragmentEditStatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView indexList;

  @NonNull
  public final AppCompatTextView rangeName;

  @NonNull
  public final EditStatAppBarLayoutBinding topMenu;

  private FragmentEditStatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView indexList, @NonNull AppCompatTextView rangeName,
      @NonNull EditStatAppBarLayoutBinding topMenu) {
    this.rootView = rootView;
    this.indexList = indexList;
    this.rangeName = rangeName;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditStatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditStatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so that bind receives the layout root; the code below attaches it when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_stat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditStatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the missing view's ID. Only a full pass reaches the
    // return.
    missingId: {
      id = R.id.index_list;
      RecyclerView indexList = ViewBindings.findChildViewById(rootView, id);
      if (indexList == null) {
        break missingId;
      }

      id = R.id.range_name;
      AppCompatTextView rangeName = ViewBindings.findChildViewById(rootView, id);
      if (rangeName == null) {
        break missingId;
      }

      // This layout's top_menu is bound with EditStatAppBarLayoutBinding instead of the campaigns
      // app bar binding used by other layouts; a missing child inside it throws from that nested
      // bind.
      id = R.id.top_menu;
      View topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }
      EditStatAppBarLayoutBinding binding_topMenu = EditStatAppBarLayoutBinding.bind(topMenu);

      // Requires a ConstraintLayout root; any other type fails with a ClassCastException.
      return new FragmentEditStatLayoutBinding((ConstraintLayout) rootView, indexList, rangeName,
          binding_topMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
