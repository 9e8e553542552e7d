package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StatsCalculatorModule_ProvideStatsCalculatorFactory implements Factory {
    private final StatsCalculatorModule module;
    private final Provider<AttributionContextCreator> contextProvider;

    private StatsCalculatorModule_ProvideStatsCalculatorFactory(StatsCalculatorModule module, Provider<AttributionContextCreator> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static StatsCalculatorModule_ProvideStatsCalculatorFactory create(StatsCalculatorModule module, Provider<AttributionContextCreator> contextProvider) {
        return new StatsCalculatorModule_ProvideStatsCalculatorFactory(module, contextProvider);
    }

    @Override
    public final Object get() {
        // The attribution context is fetched fresh on each get() and passed to the module; a null
        // calculator from the module throws here.
        return Preconditions.checkNotNullFromProvides(this.module.provideStatsCalculator(this.contextProvider.get()));
    }
}
