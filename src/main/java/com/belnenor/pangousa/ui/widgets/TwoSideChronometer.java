package com.belnenor.pangousa.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Chronometer that counts either way from its base (SystemClock.elapsedRealtime time base):
 * start(0) counts up (time since base), start(1) counts down (time left to base).
 */
public class TwoSideChronometer extends Chronometer {
    public static final int COUNT_UP = 0;
    public static final int COUNT_DOWN = 1;

    public TwoSideChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int direction) {
        setCountDown(direction == COUNT_DOWN);
        start();
    }
}
