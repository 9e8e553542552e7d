package com.fenronor.jedai.common.timer;

import androidx.annotation.Keep;

/** Called by the SDK timer at the interval it was registered with. */
@Keep
public interface TimerListener {
    /** Name shown in timer logs. */
    String getTimerCallbackName();

    void pulse();
}
