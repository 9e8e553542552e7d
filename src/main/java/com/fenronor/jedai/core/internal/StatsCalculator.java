/*
 * Dagger factory that returns the metrics StatsCalculator built by
 * StatsModule.provideStatsCalculator from the provided database; it shares only its simple name
 * with that type.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StatsCalculator implements Factory {
    private final StatsModule range;
    private final Provider<DatabaseApi> dbProvider;

    private StatsCalculator(StatsModule range, Provider<DatabaseApi> dbProvider) {
        this.range = range;
        this.dbProvider = dbProvider;
    }

    public static StatsCalculator create(StatsModule range, Provider<DatabaseApi> dbProvider) {
        return new StatsCalculator(range, dbProvider);
    }

    @Override
    public Object get() {
        // The fully qualified name is needed here because this factory class is itself named
        // StatsCalculator and would otherwise hide the metrics type.
        com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator calculator = this.range.provideStatsCalculator(this.dbProvider.get());
        Preconditions.checkNotNullFromProvides(calculator);
        return calculator;
    }
}
