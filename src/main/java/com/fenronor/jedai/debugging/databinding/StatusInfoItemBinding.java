/*
 * Binds the status_info_item layout: a ConstraintLayout root holding two text views,
 * campaign_state_id and campaign_state_value, exposed as public fields. bind looks them up in that
 * order and throws a NullPointerException naming the first one that is absent. The inflate
 * overloads create the layout and delegate to bind, so a binding always carries both views.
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

import com.fenronor.jedai.debugging.R;

public final class StatusInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView campaignStateId;

  @NonNull
  public final AppCompatTextView campaignStateValue;

  private StatusInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView campaignStateId, @NonNull AppCompatTextView campaignStateValue) {
    this.rootView = rootView;
    this.campaignStateId = campaignStateId;
    this.campaignStateValue = campaignStateValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Labeled block: on success the return inside it exits bind. Falling out of it leaves id at
    // the failing lookup. For example, if only campaign_state_value is missing, id holds
    // R.id.campaign_state_value.
    missingId: {
      id = R.id.campaign_state_id;
      AppCompatTextView campaignStateId = ViewBindings.findChildViewById(rootView, id);
      if (campaignStateId == null) {
        break missingId;
      }

      id = R.id.campaign_state_value;
      // The assignment casts the generic result; a child with this id that is not an
      // AppCompatTextView throws ClassCastException.
      AppCompatTextView campaignStateValue = ViewBindings.findChildViewById(rootView, id);
      if (campaignStateValue == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's root to be a ConstraintLayout.
      return new StatusInfoItemBinding((ConstraintLayout) rootView, campaignStateId,
          campaignStateValue);
    }
    // Converts the stored numeric id to its "package:id/entry" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StatusInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attachToParent true adds the view below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.status_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
