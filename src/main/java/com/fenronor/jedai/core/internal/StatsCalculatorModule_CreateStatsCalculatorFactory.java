package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory that asks the module for a StatsCalculator, passing a DatabaseApi taken from the
 * provider each time get() runs.
 */
public final class StatsCalculatorModule_CreateStatsCalculatorFactory implements Factory<StatsCalculator> {
  private final StatsCalculatorModule module;

  private final Provider<DatabaseApi> databaseProvider;

  private StatsCalculatorModule_CreateStatsCalculatorFactory(StatsCalculatorModule module, Provider<DatabaseApi> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StatsCalculator get() {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // code that injects StatsCalculator.
    return ((StatsCalculator) Preconditions.checkNotNullFromProvides(module.createStatsCalculator(databaseProvider.get())));
  }

  /**
   * Static creation entry point; the module and provider are held as given, and no DatabaseApi is
   * requested until get().
   */
  public static StatsCalculatorModule_CreateStatsCalculatorFactory create(StatsCalculatorModule module,
      Provider<DatabaseApi> databaseProvider) {
    return new StatsCalculatorModule_CreateStatsCalculatorFactory(module, databaseProvider);
  }
}
