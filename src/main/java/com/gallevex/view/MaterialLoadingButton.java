/*
 * Button with a loading state. showProgress(true) blanks the MaterialButton's text, detaches its
 * click listener and shows the progress bar. showProgress(false) restores the text from the XML
 * attribute and the listener saved by setOnClickListener, so clicks are ignored only while
 * loading.
 */
package com.gallevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.gallevex.R;

import resources.StyleableIds;

/**
 * Wrapper around MaterialButton that shows a progress bar instead of it's text.
 */
public class MaterialLoadingButton extends FrameLayout {

    public final MaterialButton button;
    public final ProgressBar progressBar;
    /**
     * Text that is put back after loading; it stays empty when attribute index 0 is not given.
     */
    public String text = "";
    public OnClickListener onClickListener;

    public MaterialLoadingButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_loading_button, this);

        button = findViewById(R.id.materialButton);
        progressBar = findViewById(R.id.materialButtonProgress);

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.MaterialLoadingButton, 0, 0);

        if (attributes.hasValue(0)) {
            text = attributes.getString(0);
            button.setText(text);
        }

        attributes.recycle();
    }

    /**
     * Only the inner button is enabled or disabled; the enabled state of this frame is not
     * changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }

    /**
     * The listener is kept so that showProgress(false) can attach it again.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
        button.setOnClickListener(l);
    }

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

}
