/*
 * Dagger factory that produces a StatsCalculator by passing the data source from its provider to
 * the module's provideStatsCalculator method. create only stores the module and provider.
 */
package com.fenronor.jedai.core.internal;

public final class FenronorNetworkCallFactory implements dagger.internal.Factory<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> {
  private final CoreModule module;

  private final dagger.internal.Provider<StatsDataSource> statsDataSourceProvider;

  private FenronorNetworkCallFactory(CoreModule module,
      dagger.internal.Provider<StatsDataSource> statsDataSourceProvider) {
    this.module = module;
    this.statsDataSourceProvider = statsDataSourceProvider;
  }

  public static FenronorNetworkCallFactory create(CoreModule module,
      dagger.internal.Provider<StatsDataSource> statsDataSourceProvider) {
    return new FenronorNetworkCallFactory(module, statsDataSourceProvider);
  }

  @Override
  public com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator get() {
    // checkNotNullFromProvides throws when the module method returns null, so a null calculator
    // fails here rather than reaching callers; the provider is queried again on every get.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStatsCalculator(statsDataSourceProvider.get()));
  }
}
