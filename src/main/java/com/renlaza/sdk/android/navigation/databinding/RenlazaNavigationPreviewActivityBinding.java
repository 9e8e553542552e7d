/*
 * Binds the renlaza_navigation_preview_activity layout, a FrameLayout root containing another
 * FrameLayout and an included summary bottom sheet. bind casts the root first and then looks up
 * the two children. It hands the bottom sheet's view to RenlazaSummaryBottomSheetBinding.bind, so
 * the nested binding's own required view is checked as well.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlaza.sdk.android.navigation.R;

/**
 * Typed handles to the renlaza_navigation_preview_activity layout. The bottom sheet is exposed as
 * its own nested binding, not as a plain view.
 */
public final class RenlazaNavigationPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, reached through a second field; getRoot returns the same object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RenlazaSummaryBottomSheetBinding renlazaSummaryBottomSheet;

  private RenlazaNavigationPreviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout frameLayout,
      @NonNull RenlazaSummaryBottomSheetBinding renlazaSummaryBottomSheet) {
    this.rootView = rootView;
    this.container = container;
    this.frameLayout = frameLayout;
    this.renlazaSummaryBottomSheet = renlazaSummaryBottomSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenlazaNavigationPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenlazaNavigationPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than the parent, so bind
    // always receives the layout root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.renlaza_navigation_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenlazaNavigationPreviewActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // ahead of every missing-view check.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.renlazaSummaryBottomSheet;
      // Looked up as a plain View because its typed fields come from the nested binding built
      // next.
      View renlazaSummaryBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (renlazaSummaryBottomSheet == null) {
        break missingId;
      }
      // Runs outside the missingId path: if the sheet lacks summaryContentLayout, the nested bind
      // throws its own NullPointerException naming that id, and it propagates from here unchanged.
      RenlazaSummaryBottomSheetBinding binding_renlazaSummaryBottomSheet = RenlazaSummaryBottomSheetBinding.bind(renlazaSummaryBottomSheet);

      return new RenlazaNavigationPreviewActivityBinding((FrameLayout) rootView, container,
          frameLayout, binding_renlazaSummaryBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
