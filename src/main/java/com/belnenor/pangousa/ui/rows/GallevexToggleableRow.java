/*
 * Makes the row a checkbox: a click on the row flips a checked flag and shows the matching
 * right-hand image, both images read from the theme attributes. The row registers itself as the
 * base row's click listener. The listener a caller sets is stored apart and called after each
 * notifying change of state.
 */
package com.belnenor.pangousa.ui.rows;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import app.ui.Logger;

/**
 * This is a gallevex row with some customization like the row can toggle
 * checked/unchecked and shows a matching image.<br>
 *
 */
@Deprecated
public class GallevexToggleableRow extends GallevexRow implements Checkable,
        View.OnClickListener {

    public boolean checked;
    public Drawable checkedImage;
    public Drawable uncheckedImage;
    /**
     * Notified by setChecked when notify is true; it never replaces the toggling handler.
     */
    public OnClickListener userClickListener;

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet)
     */
    public GallevexToggleableRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet, int)
     */
    public GallevexToggleableRow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet, int, int)
     */
    public GallevexToggleableRow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, StyleableIds.GallevexCheckboxWidget, 0, 0);

        try {
            checkedImage = a.getDrawable(0);
            uncheckedImage = a.getDrawable(1);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            a.recycle();
        }

        // Not editable, so the edit text also forwards its clicks to the row and takes no input.
        setEditable(false);
        // Ten parts for the title side to one for the image side.
        setRowProportion(10, 1);
        setRightImage(uncheckedImage);

        // Calls the base method, since this class's override only stores the caller's listener.
        super.setOnClickListener(this);
        refresh();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        if (isEnabled()) toggle();
    }

    /**
     * Shows the checked or unchecked image based on checked
     */
    public void refresh() {
        // Calling this again restores the image after the base setEnabled has replaced it with the
        // arrow icon.
        setRightImage(checked ? checkedImage : uncheckedImage);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean notify) {
        this.checked = checked;
        refresh();

        if (notify && userClickListener != null) {
            userClickListener.onClick(this);
        }
    }

    /**
     * Same as setChecked(checked, false): the image changes and no listener is called.
     */
    public void setIconCheck(boolean checked) {
        this.checked = checked;

        refresh();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.userClickListener = listener;
    }

    @Override
    public void toggle() {
        // Notifies the caller's listener, because setChecked(boolean) passes notify as true.
        setChecked(!checked);
    }
}
