package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StatsCalculatorFactory implements Factory<StatsCalculator> {
  private final StatsModule module;

  private final Provider<DatabaseApi> databaseApiProvider;

  private StatsCalculatorFactory(StatsModule module, Provider<DatabaseApi> databaseApiProvider) {
    this.module = module;
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public StatsCalculator get() {
    return Preconditions.checkNotNullFromProvides(module.provideStatsCalculator(databaseApiProvider.get()));
  }

  public static StatsCalculatorFactory create(StatsModule module,
      Provider<DatabaseApi> databaseApiProvider) {
    return new StatsCalculatorFactory(module, databaseApiProvider);
  }
}
