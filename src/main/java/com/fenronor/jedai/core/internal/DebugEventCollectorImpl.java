package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;

/** The collector implementation type DebugReportSource binds to DebugEventCollector. */
public interface DebugEventCollectorImpl extends DebugEventCollector {
}
