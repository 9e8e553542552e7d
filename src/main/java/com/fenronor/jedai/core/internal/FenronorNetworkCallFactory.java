package com.fenronor.jedai.core.internal;

public final class FenronorNetworkCallFactory implements dagger.internal.Factory<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> {
  private final CoreModule range;

  private final dagger.internal.Provider<StatsDataSource> startProvider;

  private FenronorNetworkCallFactory(CoreModule range,
      dagger.internal.Provider<StatsDataSource> startProvider) {
    this.range = range;
    this.startProvider = startProvider;
  }

  public static FenronorNetworkCallFactory create(CoreModule range,
      dagger.internal.Provider<StatsDataSource> startProvider) {
    return new FenronorNetworkCallFactory(range, startProvider);
  }

  @Override
  public com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(range.provideStatsCalculator(startProvider.get()));
  }
}
