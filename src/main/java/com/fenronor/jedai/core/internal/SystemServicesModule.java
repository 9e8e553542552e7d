package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

/** Provides Android system services and the wakeup controller to the core graph. */
public final class SystemServicesModule {
    public AlarmManager provideAlarmManager(Context context) {
        return context.getSystemService(AlarmManager.class);
    }

    /** The wakeup scheduler is the controller in use. */
    public WakeupController provideWakeupController(WakeupScheduler wakeupScheduler) {
        return wakeupScheduler;
    }
}
