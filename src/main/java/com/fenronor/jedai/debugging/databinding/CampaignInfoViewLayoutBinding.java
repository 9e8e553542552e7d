/*
 * Binds the campaign_info_view_layout tree, a ConstraintLayout root holding a clear text view, a
 * title text view and a RecyclerView, and exposes them as public final fields. Both inflate
 * overloads end in bind. bind looks the three children up in a fixed order and constructs the
 * binding only once all are found. The first missing child stops the lookups and is named in the
 * thrown NullPointerException.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.debugging.R;

public final class CampaignInfoViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView campaignDetailsClearBtn;

  @NonNull
  public final AppCompatTextView campaignDetailsInfoTitle;

  @NonNull
  public final RecyclerView recycler;

  private CampaignInfoViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView campaignDetailsClearBtn,
      @NonNull AppCompatTextView campaignDetailsInfoTitle, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.campaignDetailsClearBtn = campaignDetailsClearBtn;
    this.campaignDetailsInfoTitle = campaignDetailsInfoTitle;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root for bind, while a true attachToParent adds it
    // to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.campaign_info_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignInfoViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its resource name.
    int id;
    // Lookups run in the order clear button, title, recycler, and each one reassigns id before
    // searching, so after a break id is the first absent view. For example, if the button and
    // title are found but the recycler is not, id is R.id.recycler.
    missingId: {
      id = R.id.campaign_details_clear_btn;
      AppCompatTextView campaignDetailsClearBtn =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsClearBtn == null) {
        break missingId;
      }

      id = R.id.campaign_details_info_title;
      AppCompatTextView campaignDetailsInfoTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsInfoTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new CampaignInfoViewLayoutBinding((ConstraintLayout) rootView,
          campaignDetailsClearBtn, campaignDetailsInfoTitle, recycler);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // package:id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
