package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

/** Dagger module of the ReporterModule factories: exposes each report factory type as an IReportFactory. */
public final class ReporterModule {
    public IReportFactory provideReportFactory(ReportSettings factory) {
        return factory;
    }

    public IReportFactory provideReportFactory(ActiveState factory) {
        return factory;
    }
}
