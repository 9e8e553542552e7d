package com.fenronor.jedai.core.internal;

import android.content.Context;
import com.fenronor.jedai.core.common.SystemTime;

/** Built by ForegroundServiceFactory from the context and the clock. */
public final class ForegroundServiceController {
    private final Context context;
    private final SystemTime systemTime;

    public ForegroundServiceController(Context context, SystemTime systemTime) {
        this.context = context;
        this.systemTime = systemTime;
    }
}
