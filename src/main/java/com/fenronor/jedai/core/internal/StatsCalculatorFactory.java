/*
 * Dagger factory that passes a LowMemoryMonitor, fetched fresh on each get() call, to the module's
 * provide method and returns the stats calculator it builds.
 */
package com.fenronor.jedai.core.internal;

public final class StatsCalculatorFactory implements dagger.internal.Factory {
    private final StatsCalculatorModule module;

    private final dagger.internal.Provider<LowMemoryMonitor> lowMemoryProvider;

    private StatsCalculatorFactory(StatsCalculatorModule module, dagger.internal.Provider<LowMemoryMonitor> lowMemoryProvider) {
        this.module = module;
        this.lowMemoryProvider = lowMemoryProvider;
    }

    public static StatsCalculatorFactory create(StatsCalculatorModule module, dagger.internal.Provider<LowMemoryMonitor> lowMemoryProvider) {
        return new StatsCalculatorFactory(module, lowMemoryProvider);
    }

    @Override
    public final Object get() {
        // A null from the module is rejected here with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStatsCalculator(lowMemoryProvider.get()));
    }
}
