package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

/** Dagger module of the StatsCalculatorModule factories: exposes each argument as the StatsCalculator. */
public final class StatsCalculatorModule {
    public StatsCalculator provideStatsCalculator(LowMemoryMonitor monitor) {
        return monitor;
    }

    public StatsCalculator provideStatsCalculator(AttributionContextCreator creator) {
        return creator;
    }
}
