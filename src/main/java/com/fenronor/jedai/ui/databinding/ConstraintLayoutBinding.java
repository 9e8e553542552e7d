/*
 * Holds typed references to a constraint layout and three of its child views, and returns the
 * layout as the binding's root.
 */
package com.fenronor.jedai.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final View view;

    /**
     * The plain view comes before the two images here, unlike the field order, so callers must
     * pass arguments in this order.
     */
    public ConstraintLayoutBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final View view,
                                   @NonNull final ImageView firstImage,
                                   @NonNull final ImageView secondImage) {
        this.rootLayout = rootLayout;
        this.view = view;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
