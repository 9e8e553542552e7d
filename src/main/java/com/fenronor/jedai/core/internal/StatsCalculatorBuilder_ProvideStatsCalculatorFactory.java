package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to the builder's provide method instead of a constructor, so the builder picks the
 * concrete calculator.
 */
public final class StatsCalculatorBuilder_ProvideStatsCalculatorFactory implements Factory {
  private final StatsCalculatorBuilder statsCalculatorBuilder;

  private final Provider<DatabaseApi> databaseApiProvider;

  private StatsCalculatorBuilder_ProvideStatsCalculatorFactory(StatsCalculatorBuilder statsCalculatorBuilder,
      Provider<DatabaseApi> databaseApiProvider) {
    this.statsCalculatorBuilder = statsCalculatorBuilder;
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if provideStatsCalculator returns null,
    // so null never reaches the consumer.
    return Preconditions.checkNotNullFromProvides(statsCalculatorBuilder.provideStatsCalculator(databaseApiProvider.get()));
  }

  public static StatsCalculatorBuilder_ProvideStatsCalculatorFactory create(StatsCalculatorBuilder statsCalculatorBuilder,
      Provider<DatabaseApi> databaseApiProvider) {
    return new StatsCalculatorBuilder_ProvideStatsCalculatorFactory(statsCalculatorBuilder, databaseApiProvider);
  }
}
