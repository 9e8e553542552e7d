package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenronor.jedai.common.ExtentionsKt;
import com.fenronor.jedai.core.service.broadcast.FusedWakeupBroadcastReceiver;

/** Alarm-based scheduler of the API graph; WakeupScheduler uses it as its timer handle. */
public final class AlarmScheduler {
    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmScheduler(Context context, AlarmManager alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
    }

    /**
     * Replaces the pending wakeup alarm: while the wake-up location request is enabled, the SDK is woken
     * again through FusedWakeupBroadcastReceiver (which calls this again) after its interval.
     */
    public void reschedule() {
        PendingIntent wakeup = PendingIntent.getBroadcast(context, WAKEUP_REQUEST_CODE,
                new Intent(context, FusedWakeupBroadcastReceiver.class),
                ExtentionsKt.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
        alarmManager.cancel(wakeup);
        LocationWakeupConfig config = LocationWakeupConfig.getInstance();
        if (config.isEnabled()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + config.getIntervalSeconds() * 1000L, wakeup);
        }
    }

    private static final int WAKEUP_REQUEST_CODE = 261210628;
}
