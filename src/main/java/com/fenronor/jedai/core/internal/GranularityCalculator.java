package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

/** Builds the OrientationChangeHandler for OrientationChangeFactory. */
public final class GranularityCalculator {
    public OrientationChangeHandler calculate(DurationProvider durationProvider, SystemTime systemTime, ReportIDCreator reportIDCreator) {
        return new OrientationChangeHandler(durationProvider, systemTime, reportIDCreator);
    }
}
