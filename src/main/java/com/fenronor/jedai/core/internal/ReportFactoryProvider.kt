/*
 * Exposes each of six concrete report factories as the shared IReportFactory type, returning the
 * exact instance it receives.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.reporter.IReportFactory

// Exposes each concrete report factory as an IReportFactory.
class ReportFactoryProvider {

    /**
     * This only widens the type, with no wrapping or copying, so callers get the same object but
     * see only IReportFactory members.
     */
    fun provideStatsReportFactory(factory: StatsReportFactory): IReportFactory = factory

    fun provideMicrosegmentsReportFactory(factory: MicrosegmentsReportFactory): IReportFactory = factory

    fun provideSnapshotReportFactory(factory: SnapshotReportFactory): IReportFactory = factory

    fun provideMetricsReportFactory(factory: MetricsReportFactory): IReportFactory = factory

    fun provideEventsReportFactory(factory: EventsReportFactory): IReportFactory = factory

    fun provideDiagnosticsReportFactory(factory: DiagnosticsReportFactory): IReportFactory = factory
}
