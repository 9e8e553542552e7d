package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import java.util.Arrays;
import java.util.List;

/** The core's report factories, in the order location, activity, sensor, visit, stats, upload. */
public final class ReportDispatcher {
    private final List<IReportFactory> factories;

    public ReportDispatcher(IReportFactory location, IReportFactory activity, IReportFactory sensor,
            IReportFactory visit, IReportFactory stats, IReportFactory upload) {
        this.factories = Arrays.asList(location, activity, sensor, visit, stats, upload);
    }
}
