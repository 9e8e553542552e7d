package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

/** Dagger module of the StatsModule factories: exposes each argument as the type it is provided as. */
public final class StatsModule {
    public StatsCalculator provideStatsCalculator(ApplicationSource source) {
        return source;
    }

    public StatsMetricApi provideStatsMetric(StatsMetricSource source) {
        return source;
    }

    public StatsSource provideStats(StatsSource source) {
        return source;
    }
}
