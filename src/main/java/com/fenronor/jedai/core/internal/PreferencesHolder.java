package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.service.JedAITask;

/** Built by PreferencesFactory; keeps the nine dependencies in argument order. */
public final class PreferencesHolder {
    final TransitionBroadcastReceiver receiver;
    final FileDeleter fileDeleter;
    final ReportTag reportTag;
    final AttributionTag attributionTag;
    final Handler handler;
    final SystemTime systemTime;
    final JedAITask task;
    final SyncExecuteDefault syncExecute;
    final DebugEventCollector collector;

    public PreferencesHolder(TransitionBroadcastReceiver receiver, FileDeleter fileDeleter, ReportTag reportTag,
            AttributionTag attributionTag, Handler handler, SystemTime systemTime, JedAITask task,
            SyncExecuteDefault syncExecute, DebugEventCollector collector) {
        this.receiver = receiver;
        this.fileDeleter = fileDeleter;
        this.reportTag = reportTag;
        this.attributionTag = attributionTag;
        this.handler = handler;
        this.systemTime = systemTime;
        this.task = task;
        this.syncExecute = syncExecute;
        this.collector = collector;
    }
}
