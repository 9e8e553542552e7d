package com.fenronor.jedai.core.internal;

public final class StatsCalculatorFactory implements dagger.internal.Factory {
    private final StatsCalculatorModule range;

    private final dagger.internal.Provider<LowMemoryMonitor> lowMemoryProvider;

    private StatsCalculatorFactory(StatsCalculatorModule range, dagger.internal.Provider<LowMemoryMonitor> lowMemoryProvider) {
        this.range = range;
        this.lowMemoryProvider = lowMemoryProvider;
    }

    public static StatsCalculatorFactory create(StatsCalculatorModule range, dagger.internal.Provider<LowMemoryMonitor> lowMemoryProvider) {
        return new StatsCalculatorFactory(range, lowMemoryProvider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(range.provideStatsCalculator(lowMemoryProvider.get()));
    }
}
