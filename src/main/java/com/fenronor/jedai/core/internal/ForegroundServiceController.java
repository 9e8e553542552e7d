package com.fenronor.jedai.core.internal;

import android.content.Context;
import com.fenronor.jedai.core.common.SystemTime;

/**
 * Built by ForegroundServiceFactory from the context and the clock, or by DeviceModule from the
 * device session.
 */
public final class ForegroundServiceController {
    private final Context context;
    private final SystemTime systemTime;
    private final DeviceSession deviceSession;

    public ForegroundServiceController(Context context, SystemTime systemTime) {
        this.context = context;
        this.systemTime = systemTime;
        this.deviceSession = null;
    }

    public ForegroundServiceController(DeviceSession deviceSession) {
        this.context = null;
        this.systemTime = null;
        this.deviceSession = deviceSession;
    }
}
