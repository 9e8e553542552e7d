package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StatsModule_ProvideStatsCalculatorFactory implements Factory<StatsCalculator> {
  private final StatsModule module;

  private final Provider<DatabaseApi> databaseApiProvider;

  private StatsModule_ProvideStatsCalculatorFactory(StatsModule module, Provider<DatabaseApi> databaseApiProvider) {
    this.module = module;
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public StatsCalculator get() {
    return Preconditions.checkNotNullFromProvides(module.provideStatsCalculator(databaseApiProvider.get()));
  }

  public static StatsModule_ProvideStatsCalculatorFactory create(StatsModule module,
      Provider<DatabaseApi> databaseApiProvider) {
    return new StatsModule_ProvideStatsCalculatorFactory(module, databaseApiProvider);
  }
}
