package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Schedules the SDK's wakeups through the alarm scheduler, which is its timer handle. */
public final class WakeupScheduler implements WakeupController {
    private final AlarmScheduler alarmScheduler;
    private final Context context;

    public WakeupScheduler(AlarmScheduler alarmScheduler, Context context) {
        this.alarmScheduler = alarmScheduler;
        this.context = context;
    }

    public AlarmScheduler getTimerHandle() {
        return alarmScheduler;
    }
}
