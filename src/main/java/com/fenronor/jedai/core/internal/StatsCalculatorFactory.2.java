package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to the builder's provide method instead of a constructor, so the builder picks the
 * concrete calculator.
 */
public final class StatsCalculatorFactory implements Factory {
  private final StatsCalculatorBuilder statsCalculatorBuilder;

  private final Provider<DatabaseApi> databaseApiProvider;

  private StatsCalculatorFactory(StatsCalculatorBuilder statsCalculatorBuilder,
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

  public static StatsCalculatorFactory create(StatsCalculatorBuilder statsCalculatorBuilder,
      Provider<DatabaseApi> databaseApiProvider) {
    return new StatsCalculatorFactory(statsCalculatorBuilder, databaseApiProvider);
  }
}
