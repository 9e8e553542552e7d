package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to StatsModule.provideStats. The module instance is held directly, not through a
 * Provider.
 */
public final class StatsModule_ProvideStatsFactory implements Factory {
  private final StatsModule module;

  private final Provider<StatsSource> statsSourceProvider;

  private StatsModule_ProvideStatsFactory(
      StatsModule module,
      Provider<StatsSource> statsSourceProvider) {
    this.module = module;
    this.statsSourceProvider = statsSourceProvider;
  }

  @Override
  public final Object get() {
    // A null from provideStats becomes a NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(module.provideStats(statsSourceProvider.get()));
  }

  public static StatsModule_ProvideStatsFactory create(
      StatsModule module,
      Provider<StatsSource> statsSourceProvider) {
    return new StatsModule_ProvideStatsFactory(module, statsSourceProvider);
  }
}
