/*
 * Supplies the decimal stats object by resolving a StatsProvider on each get and passing it to the
 * provideDecimalStats method of a fixed JedAI module instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DecimalStatsFactory implements Factory {
  private final JedAI jedAI;

  private final Provider<StatsProvider> statsProvider;

  private DecimalStatsFactory(JedAI jedAI, Provider<StatsProvider> statsProvider) {
    this.jedAI = jedAI;
    this.statsProvider = statsProvider;
  }

  public static DecimalStatsFactory create(JedAI jedAI, Provider<StatsProvider> statsProvider) {
    return new DecimalStatsFactory(jedAI, statsProvider);
  }

  @Override
  public Object get() {
    // checkNotNullFromProvides makes a null from the provides method fail right here instead of
    // passing into the graph.
    return Preconditions.checkNotNullFromProvides(jedAI.provideDecimalStats(statsProvider.get()));
  }
}
