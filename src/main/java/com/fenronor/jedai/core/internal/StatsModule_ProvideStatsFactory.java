package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to StatsModule.provideStats. The module instance is held directly, not through a
 * Provider.
 */
public final class StatsModule_ProvideStatsFactory implements Factory {
  private final StatsModule listener;

  private final Provider<StatsSource> removeListener;

  private StatsModule_ProvideStatsFactory(
      StatsModule listener,
      Provider<StatsSource> removeListener) {
    this.listener = listener;
    this.removeListener = removeListener;
  }

  @Override
  public final Object get() {
    // A null from provideStats becomes a NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(listener.provideStats(removeListener.get()));
  }

  public static StatsModule_ProvideStatsFactory create(
      StatsModule listener,
      Provider<StatsSource> removeListener) {
    return new StatsModule_ProvideStatsFactory(listener, removeListener);
  }
}
