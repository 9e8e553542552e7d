package com.fenronor.jedai.core.internal;

import dagger.internal.Provider;

public final class DatabaseWrapper_Factory implements dagger.internal.Factory {
  private final Provider<StatsCollector> statsProvider;

  private final Provider<ResultHolder> resultHolderProvider;

  private final Provider<SafeDatabase> safeDatabaseProvider;

  private DatabaseWrapper_Factory(Provider<StatsCollector> statsProvider,
      Provider<ResultHolder> resultHolderProvider, Provider<SafeDatabase> safeDatabaseProvider) {
    this.statsProvider = statsProvider;
    this.resultHolderProvider = resultHolderProvider;
    this.safeDatabaseProvider = safeDatabaseProvider;
  }

  public static DatabaseWrapper_Factory create(Provider<StatsCollector> statsProvider,
      Provider<ResultHolder> resultHolderProvider, Provider<SafeDatabase> safeDatabaseProvider) {
    return new DatabaseWrapper_Factory(statsProvider, resultHolderProvider, safeDatabaseProvider);
  }

  @Override
  public final Object get() {
    statsProvider.get();
    resultHolderProvider.get();
    return new DatabaseWrapper(safeDatabaseProvider.get());
  }
}
