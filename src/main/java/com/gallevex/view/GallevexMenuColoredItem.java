/*
 * Menu item that shows selection only through its background, switching between the selected and
 * the normal menu background colors.
 */
package com.gallevex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.gallevex.R;

public class GallevexMenuColoredItem extends GallevexMenuItem {


    public GallevexMenuColoredItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The superclass setSelected is not called here, so selecting changes nothing but this color.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.menu_v2_item_selected_bg_color));
        } else
        {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.menu_v2_item_bg_color));
        }
    }

}
