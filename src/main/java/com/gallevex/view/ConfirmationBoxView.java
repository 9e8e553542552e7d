/*
 * A checkbox with a text label, inflated from a layout; the label can be set from an XML
 * attribute, and the checked state and change listener are those of the inner checkbox.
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
import android.widget.TextView;

import com.gallevex.R;

public class ConfirmationBoxView extends LinearLayout {

    public CheckBox checkBox;
    public TextView label;

    public ConfirmationBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_confirmation_box, this, true);
        checkBox = findViewById(R.id.checkBox);
        label = findViewById(R.id.label);
        getStylables(context, attrs);
    }

    /**
     * Reads index 0 of the StyleableIds.ConfirmationBoxView set; a missing or empty value leaves
     * the layout's own label text. The TypedArray is recycled afterwards, as
     * obtainStyledAttributes requires.
     */
    public void getStylables(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableIds.ConfirmationBoxView);
        String labelText = typedArray.getString(0);
        if (!TextUtils.isEmpty(labelText)) {
            label.setText(labelText);
        }
        typedArray.recycle();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // The listener goes on the inner CheckBox, so the button it receives is that checkbox, not
        // this layout.
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }
}
