/*
 * Binds the campaigns_app_bar_layout tree, whose ConstraintLayout root holds a refresh image view
 * and a top title text view, and exposes them as typed fields. The inflate overloads build the
 * tree and hand it to bind. bind finds both children and constructs the binding only when each is
 * present. Otherwise it throws a NullPointerException naming the first id it failed to find.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenronor.jedai.debugging.R;

public final class CampaignsAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView refreshBtn;

  @NonNull
  public final AppCompatTextView titleTop;

  private CampaignsAppBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView refreshBtn, @NonNull AppCompatTextView titleTop) {
    this.rootView = rootView;
    this.refreshBtn = refreshBtn;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignsAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignsAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root; when attachToParent is true
    // it is added to parent by hand, so parent must not be null then.
    View root = inflater.inflate(R.layout.campaigns_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignsAppBarLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its resource name.
    int id;
    // refresh_btn is checked before title_top, so if both are absent the message names
    // refresh_btn, because the break happens before id is reassigned.
    missingId: {
      id = R.id.refresh_btn;
      AppCompatImageView refreshBtn =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.title_top;
      AppCompatTextView titleTop =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // both children were found.
      return new CampaignsAppBarLayoutBinding((ConstraintLayout) rootView, refreshBtn, titleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
