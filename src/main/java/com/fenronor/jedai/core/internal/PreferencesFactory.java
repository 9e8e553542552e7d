/*
 * Builds PreferencesHolder objects for dependency injection from nine providers covering a
 * transition receiver, file deleter, report and attribution tags, a Handler, the system clock, a
 * JedAITask, a sync executor and a debug event collector. create is the only way in, since the
 * constructor is private; each holder is built on demand by get() or the typed preferences()
 * wrapper.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreferencesFactory implements Factory {
    private final Provider<TransitionBroadcastReceiver> receiverProvider;
    private final Provider<FileDeleter> fileProvider;
    private final Provider<ReportTag> tagProvider;
    private final Provider<AttributionTag> attributionTagProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;
    private final Provider<JedAITask> taskProvider;
    private final Provider<SyncExecuteDefault> syncExecuteProvider;
    private final Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider;

    private PreferencesFactory(Provider<TransitionBroadcastReceiver> receiverProvider, Provider<FileDeleter> fileProvider, Provider<ReportTag> tagProvider, Provider<AttributionTag> attributionTagProvider, Provider<Handler> handlerProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, Provider<JedAITask> taskProvider, Provider<SyncExecuteDefault> syncExecuteProvider, Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider) {
        this.receiverProvider = receiverProvider;
        this.fileProvider = fileProvider;
        this.tagProvider = tagProvider;
        this.attributionTagProvider = attributionTagProvider;
        this.handlerProvider = handlerProvider;
        this.timeProvider = timeProvider;
        this.taskProvider = taskProvider;
        this.syncExecuteProvider = syncExecuteProvider;
        this.collectorProvider = collectorProvider;
    }

    public static PreferencesFactory create(Provider<TransitionBroadcastReceiver> receiverProvider, Provider<FileDeleter> fileProvider, Provider<ReportTag> tagProvider, Provider<AttributionTag> attributionTagProvider, Provider<Handler> handlerProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, Provider<JedAITask> taskProvider, Provider<SyncExecuteDefault> syncExecuteProvider, Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider) {
        return new PreferencesFactory(receiverProvider, fileProvider, tagProvider, attributionTagProvider, handlerProvider, timeProvider, taskProvider, syncExecuteProvider, collectorProvider);
    }

    /** A new holder, as get() builds it. */
    public final PreferencesHolder preferences() {
        // The cast cannot fail, because get() always returns a freshly built PreferencesHolder;
        // this gives callers a typed result in place of the raw Object from Factory.get.
        return (PreferencesHolder) get();
    }

    @Override
    public final Object get() {
        // Each call queries all nine providers exactly once, left to right in field order, and
        // hands the values to the constructor in that order; a new holder results every time, but
        // whether its parts are shared depends on the providers.
        return new PreferencesHolder(this.receiverProvider.get(), this.fileProvider.get(), this.tagProvider.get(), this.attributionTagProvider.get(), this.handlerProvider.get(), this.timeProvider.get(), this.taskProvider.get(), this.syncExecuteProvider.get(), this.collectorProvider.get());
    }
}
