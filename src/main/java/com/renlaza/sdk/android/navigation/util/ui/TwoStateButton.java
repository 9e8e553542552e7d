/*
 * Button that keeps its own selected flag, starting as true, and switches its background between a
 * blue circle when selected and a cyan circle when not.
 */
package com.renlaza.sdk.android.navigation.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.renlaza.sdk.android.navigation.R;

public class TwoStateButton extends Button {
    private boolean isSelected = true;

    public TwoStateButton(Context context) {
        super(context);
    }

    public TwoStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only this method changes the background, so until its first call the button shows its
        // layout's background even though the flag starts as true.
        setBackgroundResource(selected? R.drawable.circle_blue:  R.drawable.circle_cyan);
        isSelected = selected;
    }
}
