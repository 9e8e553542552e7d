package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by TimerController_Factory from its providers; keeps what it is given. */
public final class TimerController {
    private final SystemTime systemTime;
    private final TimerHandle timerHandle;

    public TimerController(SystemTime systemTime, TimerHandle timerHandle) {
        this.systemTime = systemTime;
        this.timerHandle = timerHandle;
    }
}
