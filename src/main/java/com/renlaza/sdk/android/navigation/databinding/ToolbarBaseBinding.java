/*
 * View binding for the toolbar_base layout, whose root view is itself a Toolbar. Both inflate
 * overloads inflate the layout and pass the root to bind. bind casts it and stores the same
 * Toolbar as both the root and the toolBar field.
 */
package com.renlaza.sdk.android.navigation.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.renlaza.sdk.android.navigation.R;

public final class ToolbarBaseBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolBar;

  private ToolbarBaseBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new root rather than the parent.
    // Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBaseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolBar = (Toolbar) rootView;

    return new ToolbarBaseBinding((Toolbar) rootView, toolBar);
  }
}
