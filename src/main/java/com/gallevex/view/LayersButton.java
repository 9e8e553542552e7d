/*
 * Frame layout whose only addition is setting its foreground drawable, drawn over its children,
 * from a resource id.
 */
package com.gallevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class LayersButton extends FrameLayout {

    public LayersButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForegroundResource(int resid) {
        setForeground(getContext().getDrawable(resid));
    }

}
