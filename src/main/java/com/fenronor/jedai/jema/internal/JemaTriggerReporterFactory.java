/*
 * Produces JemaTriggerReporter instances from the internal API, a historical report collector
 * typed to JemaTriggerPayload, and the system time source, calling each provider on demand in that
 * order.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector;
import com.fenronor.jedai.jema.reports.JemaTriggerPayload;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Every get() returns a new JemaTriggerReporter built from the three resolved dependencies.
 */
public final class JemaTriggerReporterFactory implements Factory<JemaTriggerReporter> {
    /**
     * The generic type binds this collector to trigger payloads; a collector for another payload
     * type cannot be passed in without a compile error.
     */
    public final Provider<HistoricalReportDataCollector<JemaTriggerPayload>> collector;
    public final Provider<JedAIApiInternal> jedAIApiInternal;
    public final Provider<SystemTime> time;

    /**
     * Construction only stores the providers; none is called until get().
     */
    public JemaTriggerReporterFactory(Provider<JedAIApiInternal> jedAIApiInternal, Provider<HistoricalReportDataCollector<JemaTriggerPayload>> collector, Provider<SystemTime> time) {
        this.jedAIApiInternal = jedAIApiInternal;
        this.collector = collector;
        this.time = time;
    }

    @Override
    public final JemaTriggerReporter get() {
        JedAIApiInternal jedAIApiInternal = this.jedAIApiInternal.get();
        HistoricalReportDataCollector<JemaTriggerPayload> historicalReportDataCollector = this.collector.get();
        SystemTime systemTime = this.time.get();
        return new JemaTriggerReporter(jedAIApiInternal, historicalReportDataCollector, systemTime);
    }
}
