package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() asks StatsModule to wrap a freshly resolved StatsMetricSource. A null StatsMetricApi
 * from the module throws a NullPointerException rather than reaching callers.
 */
public final class StatsMetricProperty implements Factory {
    private final StatsModule range;
    private final Provider<StatsMetricSource> bodyProvider;

    private StatsMetricProperty(StatsModule range, Provider<StatsMetricSource> bodyProvider) {
        this.range = range;
        this.bodyProvider = bodyProvider;
    }

    public static StatsMetricProperty create(StatsModule range, Provider<StatsMetricSource> bodyProvider) {
        return new StatsMetricProperty(range, bodyProvider);
    }

    @Override
    public Object get() {
        StatsMetricApi metricApi = this.range.provideStatsMetric(this.bodyProvider.get());
        Preconditions.checkNotNullFromProvides(metricApi);
        return metricApi;
    }
}
