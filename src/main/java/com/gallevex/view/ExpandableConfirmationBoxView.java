/*
 * The same checkbox-plus-label view as ConfirmationBoxView, but the label is an
 * ExpandableTextView.
 */
package com.gallevex.view;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.gallevex.R;

import io.github.giangpham96.expandable_textview.ExpandableTextView;

public class ExpandableConfirmationBoxView extends LinearLayout {

    public CheckBox checkBox;
    public ExpandableTextView expandableLabel;

    public ExpandableConfirmationBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_confirmation_box_expandable, this, true);
        checkBox = findViewById(R.id.checkBox);
        expandableLabel = findViewById(R.id.label);
        getStylables(context, attrs);
    }

    /**
     * Reuses the ConfirmationBoxView attribute set, so the same XML label attribute at index 0
     * fills this view; the text goes through setOriginalText, and an empty or missing value keeps
     * the layout's text. The array is recycled after reading.
     */
    public void getStylables(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableIds.ConfirmationBoxView);
        String labelText = typedArray.getString(0);
        if (!TextUtils.isEmpty(labelText)) {
            expandableLabel.setOriginalText(labelText);
        }
        typedArray.recycle();
    }

    /**
     * Forwards to the inner CheckBox, which is the button the listener receives.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }
}
