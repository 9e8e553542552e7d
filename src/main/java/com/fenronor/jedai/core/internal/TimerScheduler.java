package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;

/** Schedules timer listeners, either on the SDK handler or as an alarm that also runs in doze. */
public interface TimerScheduler {
    void schedule(@NonNull TimerListener listener, long delayMillis);

    void scheduleAlarm(@NonNull TimerListener listener, long delayMillis);

    void cancel(@NonNull TimerListener listener);

    void unregister(@NonNull TimerListener listener);
}
