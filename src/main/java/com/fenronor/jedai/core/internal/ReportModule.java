package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

/** Dagger module of the ReportModule_* factories: exposes each report factory type as an IReportFactory. */
public final class ReportModule {
    public IReportFactory provideReportFactory(ReportSettings factory) {
        return factory;
    }

    public IReportFactory provideReportFactory(ReportSource factory) {
        return factory;
    }

    public IReportFactory createReportFactory(DateFormatter factory) {
        return factory;
    }
}
