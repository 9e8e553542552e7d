/*
 * Builds the stats calculator through StatsModule.provideStatsCalculator, passing it an
 * ApplicationSource taken from the injected provider. Every get call invokes the module method
 * again, because nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StatsCalculatorProvider implements Factory {
    private final StatsModule module;
    private final Provider<ApplicationSource> applicationProvider;


    private StatsCalculatorProvider(StatsModule module, Provider<ApplicationSource> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }


    /**
     * The constructor is private, so callers must go through this static method to build the
     * factory.
     */
    public static StatsCalculatorProvider create(StatsModule module,
                                                 Provider<ApplicationSource> applicationProvider) {
        return new StatsCalculatorProvider(module, applicationProvider);
    }

    @Override
    public final Object get() {
        // A null from the module method makes checkNotNullFromProvides throw a
        // NullPointerException, so get never returns null.
        return Preconditions.checkNotNullFromProvides(
                module.provideStatsCalculator(applicationProvider.get()));
    }
}
