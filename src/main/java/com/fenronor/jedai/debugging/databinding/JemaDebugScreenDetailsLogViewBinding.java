/*
 * Gives typed access to three child views of the jema_debug_screen_details_log_view layout: two
 * text views and a RecyclerView. The inflate overloads build the tree from that layout and pass
 * its root to bind. bind finds each child by id and throws before construction if any is missing,
 * so the final fields are never null.
 */
package com.fenronor.jedai.debugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenronor.jedai.debugging.R;

public final class JemaDebugScreenDetailsLogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView campaignDetailsLogClearBtn;

  @NonNull
  public final AppCompatTextView campaignDetailsLogTitle;

  /**
   * Held as a RecyclerView, so the layout must declare logs_list on that type or a subclass, or
   * the cast of the lookup result fails.
   */
  @NonNull
  public final RecyclerView logsList;

  private JemaDebugScreenDetailsLogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView campaignDetailsLogClearBtn,
      @NonNull AppCompatTextView campaignDetailsLogTitle, @NonNull RecyclerView logsList) {
    this.rootView = rootView;
    this.campaignDetailsLogClearBtn = campaignDetailsLogClearBtn;
    this.campaignDetailsLogTitle = campaignDetailsLogTitle;
    this.logsList = logsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JemaDebugScreenDetailsLogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JemaDebugScreenDetailsLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, and attaching, when asked for, is done with addView, so bind
    // receives this layout's root and not parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.jema_debug_screen_details_log_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is only cast, not looked up, and the cast comes after all three lookups, so a root
   * that is not a ConstraintLayout fails at construction with ClassCastException.
   */
  @NonNull
  public static JemaDebugScreenDetailsLogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The clear button is checked first, so if it and logs_list are both missing, the message
      // names campaign_details_log_clear_btn.
      id = R.id.campaign_details_log_clear_btn;
      AppCompatTextView campaignDetailsLogClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsLogClearBtn == null) {
        break missingId;
      }

      id = R.id.campaign_details_log_title;
      AppCompatTextView campaignDetailsLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsLogTitle == null) {
        break missingId;
      }

      id = R.id.logs_list;
      RecyclerView logsList = ViewBindings.findChildViewById(rootView, id);
      if (logsList == null) {
        break missingId;
      }

      return new JemaDebugScreenDetailsLogViewBinding((ConstraintLayout) rootView,
          campaignDetailsLogClearBtn, campaignDetailsLogTitle, logsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
