/*
 * Binds the two buttons of fragment_debugging, exportDatabase and importDatabase, to typed fields.
 * Inflation feeds bind, which throws naming the first button it cannot find. The private
 * constructor is called only once both buttons are found.
 */
package com.fenronor.jedai.debugging.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenronor.jedai.debugging.R;

public final class FragmentDebuggingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button exportDatabase;

  @NonNull
  public final Button importDatabase;

  private FragmentDebuggingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button exportDatabase, @NonNull Button importDatabase) {
    this.rootView = rootView;
    this.exportDatabase = exportDatabase;
    this.importDatabase = importDatabase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebuggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebuggingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; attaching is done by hand, so bind always gets the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_debugging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebuggingBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so if importDatabase is the one missing, the exception
    // names R.id.importDatabase.
    int id;
    missingId: {
      id = R.id.exportDatabase;
      Button exportDatabase = ViewBindings.findChildViewById(rootView, id);
      if (exportDatabase == null) {
        break missingId;
      }

      id = R.id.importDatabase;
      Button importDatabase = ViewBindings.findChildViewById(rootView, id);
      if (importDatabase == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other type fails with a ClassCastException.
      return new FragmentDebuggingBinding((ConstraintLayout) rootView, exportDatabase,
          importDatabase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
