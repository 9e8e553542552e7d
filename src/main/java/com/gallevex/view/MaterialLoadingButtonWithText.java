/*
 * Loading button with a message line. showProgress(visible) swaps the button's text and click
 * listener for a progress bar and back again. The two-argument form also shows an optional message
 * while loading. The button text comes from index 0 of the MaterialLoadingButton attribute set.
 */
package com.gallevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.gallevex.R;

import resources.StyleableIds;

/**
 * Wrapper around MaterialButton that shows a progress bar instead of it's text.
 */
public class MaterialLoadingButtonWithText extends FrameLayout {

    public final MaterialButton button;
    public final ProgressBar progressBar;
    public TextView messageView;
    public String text = "";
    public OnClickListener onClickListener;

    public MaterialLoadingButtonWithText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_loading_button_w_text, this);

        button = findViewById(R.id.lbwt_button);
        progressBar = findViewById(R.id.lbwt_progress);
        messageView = findViewById(R.id.lbwt_message);

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.MaterialLoadingButton, 0, 0);

        if (attributes.hasValue(0)) {
            text = attributes.getString(0);
            button.setText(text);
        }

        attributes.recycle();
    }

    /**
     * Only the inner button changes its enabled state; this frame's own state does not.
     */
    @Override
    public void setEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }

    /**
     * The listener is kept so it can be attached again when loading ends.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
        button.setOnClickListener(l);
    }

    /**
     * While loading, the text is cleared and clicks are detached; afterwards the saved text and
     * listener come back. The message view is not touched here.
     */
    public void showProgress(boolean visible) {
        if (visible) {
            button.setText(null);
            button.setOnClickListener(null);
            button.setClickable(false);
            progressBar.setVisibility(VISIBLE);
        } else {
            button.setText(text);
            button.setOnClickListener(onClickListener);
            button.setClickable(true);
            progressBar.setVisibility(GONE);
        }
    }

    public void showProgress(boolean visible, String message) {
        showProgress(visible);

        // The message shows only while loading and only when it is non-empty. Null or empty text
        // hides it, and so does ending the loading state.
        if (visible) {
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(GONE);
            } else {
                messageView.setVisibility(VISIBLE);
                messageView.setText(message);
            }
        } else {
            messageView.setVisibility(GONE);
        }
    }

}
