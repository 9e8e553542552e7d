/*
 * Wraps the activity_export_import layout, whose root is kept as a plain View with no child views
 * looked up. The inflate overloads build the tree and pass it to bind, which only rejects a null
 * root before constructing the binding.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.debugging.R;

public final class ActivityExportImportBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityExportImportBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root itself, and a true attachToParent
    // then adds it to parent by hand.
    View root = inflater.inflate(R.layout.activity_export_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportImportBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityExportImportBinding(rootView);
  }
}
