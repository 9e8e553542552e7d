package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

/** Alarm-based scheduler of the API graph; WakeupScheduler uses it as its timer handle. */
public final class AlarmScheduler {
    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmScheduler(Context context, AlarmManager alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
    }
}
