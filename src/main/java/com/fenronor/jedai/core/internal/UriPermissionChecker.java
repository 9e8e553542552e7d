package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

/**
 * Service graph entry point type (ServiceComponent#getPermissionChecker); UriPermissionFactory builds it from the
 * context and the clock, PermissionCheckerFactory from the clock, a handler, the wakeup receiver companion and the
 * calendar settings.
 */
public final class UriPermissionChecker {
    private final Context context;
    private final SystemTime systemTime;
    private final Handler handler;
    private final WakeupReceiverCompanion companion;
    private final CalendarSettings calendarSettings;

    public UriPermissionChecker(Context context, SystemTime systemTime) {
        this.context = context;
        this.systemTime = systemTime;
        this.handler = null;
        this.companion = null;
        this.calendarSettings = null;
    }

    public UriPermissionChecker(SystemTime systemTime, Handler handler, WakeupReceiverCompanion companion,
            CalendarSettings calendarSettings) {
        this.context = null;
        this.systemTime = systemTime;
        this.handler = handler;
        this.companion = companion;
        this.calendarSettings = calendarSettings;
    }
}
