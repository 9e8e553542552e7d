package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

/** Reports debug events to the collector; built by {@link DebugEventReporterFactory}. */
public final class DebugEventReporter {
    private final Context context;
    private final SystemTime systemTime;
    private final DebugEventCollector collector;

    public DebugEventReporter(Context context, SystemTime systemTime, DebugEventCollector collector) {
        this.context = context;
        this.systemTime = systemTime;
        this.collector = collector;
    }
}
