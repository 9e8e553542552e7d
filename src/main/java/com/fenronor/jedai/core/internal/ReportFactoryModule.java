package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

/** Exposes each concrete core report factory as an IReportFactory. */
public final class ReportFactoryModule {
    public IReportFactory provideLocationReportFactory(LocationReportFactory factory) {
        return factory;
    }

    public IReportFactory provideActivityReportFactory(ActivityReportFactory factory) {
        return factory;
    }

    public IReportFactory provideSensorReportFactory(SensorReportFactory factory) {
        return factory;
    }

    public IReportFactory provideVisitReportFactory(VisitReportFactory factory) {
        return factory;
    }

    public IReportFactory provideStatsReportFactory(StatsReportFactory factory) {
        return factory;
    }

    public IReportFactory provideUploadReportFactory(UploadReportFactory factory) {
        return factory;
    }

    public IReportFactory createReportFactory(ForegroundServiceState.Idle factory) {
        return factory;
    }
}
