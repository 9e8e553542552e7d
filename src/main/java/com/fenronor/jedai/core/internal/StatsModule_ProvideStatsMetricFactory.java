/*
 * Dagger factory that passes the StatsMetricSource from its provider to
 * StatsModule.provideStatsMetric and returns the resulting StatsMetricApi on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StatsModule_ProvideStatsMetricFactory implements Factory {
    private final StatsModule module;
    private final Provider<StatsMetricSource> statsMetricSourceProvider;

    private StatsModule_ProvideStatsMetricFactory(StatsModule module, Provider<StatsMetricSource> statsMetricSourceProvider) {
        this.module = module;
        this.statsMetricSourceProvider = statsMetricSourceProvider;
    }

    public static StatsModule_ProvideStatsMetricFactory create(StatsModule module, Provider<StatsMetricSource> statsMetricSourceProvider) {
        return new StatsModule_ProvideStatsMetricFactory(module, statsMetricSourceProvider);
    }

    @Override
    public Object get() {
        StatsMetricApi metricApi = this.module.provideStatsMetric(this.statsMetricSourceProvider.get());
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a missing StatsMetricApi fails here, at injection, rather than later in a caller.
        Preconditions.checkNotNullFromProvides(metricApi);
        return metricApi;
    }
}
