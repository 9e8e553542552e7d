package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StatsCalculatorFactory implements Factory {
    private final StatsCalculatorModule module;
    private final Provider<AttributionContextCreator> contextProvider;

    private StatsCalculatorFactory(StatsCalculatorModule module, Provider<AttributionContextCreator> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static StatsCalculatorFactory create(StatsCalculatorModule module, Provider<AttributionContextCreator> contextProvider) {
        return new StatsCalculatorFactory(module, contextProvider);
    }

    @Override
    public final Object get() {
        // The attribution context is fetched fresh on each get() and passed to the module; a null
        // calculator from the module throws here.
        return (StatsCalculator) Preconditions.checkNotNullFromProvides(this.module.provideStatsCalculator(this.contextProvider.get()));
    }
}
