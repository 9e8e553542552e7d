package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

/** Built by GranularityCalculator.calculate from a duration provider, the clock and the report-id creator. */
public final class OrientationChangeHandler {
    private final DurationProvider durationProvider;
    private final SystemTime systemTime;
    private final ReportIDCreator reportIDCreator;

    public OrientationChangeHandler(DurationProvider durationProvider, SystemTime systemTime, ReportIDCreator reportIDCreator) {
        this.durationProvider = durationProvider;
        this.systemTime = systemTime;
        this.reportIDCreator = reportIDCreator;
    }
}
