/*
 * Binds the views of the activity_navigation_blue_red layout, whose root is a FrameLayout, to
 * typed final fields. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up seven child views by id in a fixed order. It either builds the binding from all of them
 * or throws a NullPointerException naming the first id it could not find. Callers use getRoot as
 * the content view and the public fields to reach the children.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renlaza.sdk.android.navigation.R;
import com.renlaza.sdk.android.navigation.map.RenlazaNavigationView;

public final class ActivityNavigationBlueRedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button parkingFoundBtn;

  @NonNull
  public final RenlazaNavigationView renlazaNavigationView;

  @NonNull
  public final ImageView road;

  @NonNull
  public final LinearLayout routeMessage;

  @NonNull
  public final TextView routeMessageText;

  @NonNull
  public final ImageView routeMessageType;

  @NonNull
  public final View spacer;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private ActivityNavigationBlueRedBinding(@NonNull FrameLayout rootView,
      @NonNull Button parkingFoundBtn, @NonNull RenlazaNavigationView renlazaNavigationView,
      @NonNull ImageView road, @NonNull LinearLayout routeMessage,
      @NonNull TextView routeMessageText, @NonNull ImageView routeMessageType,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.parkingFoundBtn = parkingFoundBtn;
    this.renlazaNavigationView = renlazaNavigationView;
    this.road = road;
    this.routeMessage = routeMessage;
    this.routeMessageText = routeMessageText;
    this.routeMessageType = routeMessageType;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBlueRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, because addView is called on the
   * parent otherwise.
   */
  @NonNull
  public static ActivityNavigationBlueRedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root gets layout params matching the parent's type, but
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_navigation_blue_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBlueRedBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first missing view. If both road and spacer were
    // absent, id would hold R.id.road and only that name would be reported.
    missingId: {
      id = R.id.parkingFoundBtn;
      // findChildViewById searches the views below rootView, not rootView itself, so the root is
      // never matched against these ids.
      Button parkingFoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (parkingFoundBtn == null) {
        break missingId;
      }

      id = R.id.renlaza_navigation_view;
      RenlazaNavigationView renlazaNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (renlazaNavigationView == null) {
        break missingId;
      }

      id = R.id.road;
      ImageView road = ViewBindings.findChildViewById(rootView, id);
      if (road == null) {
        break missingId;
      }

      id = R.id.routeMessage;
      LinearLayout routeMessage = ViewBindings.findChildViewById(rootView, id);
      if (routeMessage == null) {
        break missingId;
      }

      id = R.id.routeMessageText;
      TextView routeMessageText = ViewBindings.findChildViewById(rootView, id);
      if (routeMessageText == null) {
        break missingId;
      }

      id = R.id.routeMessageType;
      ImageView routeMessageType = ViewBindings.findChildViewById(rootView, id);
      if (routeMessageType == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a FrameLayout fails here
      // with ClassCastException instead of the missing-view message.
      return new ActivityNavigationBlueRedBinding((FrameLayout) rootView, parkingFoundBtn,
          renlazaNavigationView, road, routeMessage, routeMessageText, routeMessageType, spacer);
    }
    // getResourceName returns the full name in package:type/entry form; for a missing spacer the
    // message ends in id/spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
