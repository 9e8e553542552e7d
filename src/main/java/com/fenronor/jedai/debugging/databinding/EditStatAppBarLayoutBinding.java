/*
 * Binds the edit_stat_app_bar_layout tree, whose ConstraintLayout root holds a back image view, a
 * save text view and a title text view, and exposes each as a typed field. Both inflate overloads
 * finish in bind. bind searches for the three children in turn and constructs the binding only
 * when every one is found. A missing child stops the search and raises a NullPointerException
 * naming its id.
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

public final class EditStatAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView editStatSave;

  @NonNull
  public final AppCompatTextView editStatTitle;

  private EditStatAppBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView editStatSave,
      @NonNull AppCompatTextView editStatTitle) {
    this.rootView = rootView;
    this.back = back;
    this.editStatSave = editStatSave;
    this.editStatTitle = editStatTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStatAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStatAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root for bind; when
    // attachToParent is true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.edit_stat_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStatAppBarLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its resource name.
    int id;
    // The order is back, edit_stat_save, edit_stat_title. Because id changes just before each
    // search, a break leaves the first missing id. For example, with back present and
    // edit_stat_save absent, id is R.id.edit_stat_save and the title is never searched.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_stat_save;
      AppCompatTextView editStatSave =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (editStatSave == null) {
        break missingId;
      }

      id = R.id.edit_stat_title;
      AppCompatTextView editStatTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (editStatTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException after all three children were found.
      return new EditStatAppBarLayoutBinding((ConstraintLayout) rootView, back, editStatSave,
          editStatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
