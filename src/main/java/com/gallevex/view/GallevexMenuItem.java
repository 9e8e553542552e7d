package com.gallevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the side menu: icon (android:src), title (android:text) and a badge with a count
 * that is hidden at zero. Built in code, so a layout only needs to place it.
 */
public class GallevexMenuItem extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView badgeView;

    public GallevexMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = dp(16);
        setPadding(pad, dp(12), pad, dp(12));

        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.setMarginEnd(pad);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        badgeView = new TextView(context);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setVisibility(View.GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            Drawable icon = a.getDrawable(0);
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
            titleView.setText(a.getText(1));
        } finally {
            a.recycle();
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** Shows the number in the badge; zero or less hides it. */
    public void setBadgeNumber(int number) {
        badgeView.setText(String.valueOf(number));
        badgeView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }
}
