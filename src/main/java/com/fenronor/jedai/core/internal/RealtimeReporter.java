package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Built by {@link RealtimeReporterFactory}. */
public final class RealtimeReporter {
    private final Handler handler;

    public RealtimeReporter(Handler handler) {
        this.handler = handler;
    }
}
