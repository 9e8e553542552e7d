/*
 * CoordinatorLayout behavior that hides a floating action button while content scrolls toward its
 * end and shows it again when content scrolls back.
 */
package com.gallevex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings({"unused"})
public class ScrollAwareFabBehaviour extends FloatingActionButton.Behavior {
  // CoordinatorLayout needs this two-argument constructor to create the behavior when a layout
  // names it in XML; both arguments go unused.
  public ScrollAwareFabBehaviour(Context context, AttributeSet attrs) {
    super();
  }

  @Override
  public boolean onStartNestedScroll(
    @NonNull CoordinatorLayout coordinatorLayout,
    @NonNull FloatingActionButton child,
    @NonNull View directTargetChild,
    @NonNull View target,
    int axes,
    int type
  ) {
    // Accepting every nested scroll, on any axis, means onNestedScroll receives all of them.
    return true;
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parentLayout, FloatingActionButton archivedVehicleFab, View dependency) {
    return (dependency instanceof RecyclerView);
  }

  @Override
  public void onNestedScroll(
    @NonNull CoordinatorLayout coordinatorLayout,
    @NonNull FloatingActionButton child,
    @NonNull View target,
    int dxConsumed,
    int dyConsumed,
    int dxUnconsumed,
    int dyUnconsumed,
    int type
  ) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

    // A positive dyConsumed means content moved toward its end, and a negative one means it moved
    // back. The visibility checks keep hide and show from firing again on every scroll step.
    if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
      child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
        @Override
        public void onHidden(FloatingActionButton fab) {
          super.onHidden(fab);
          // hide() leaves the button GONE by default, and CoordinatorLayout skips nested-scroll
          // callbacks for GONE children, so switching to INVISIBLE keeps this method being called
          // and lets the button reappear.
          fab.setVisibility(View.INVISIBLE);
        }
      });
    } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
      child.show();
    }
  }
}
