package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new StatsStore over the DatabaseApi the provider currently returns.
 */
public final class TimerListenerFactory implements Factory {
  private final Provider<DatabaseApi> databaseApi;

  private TimerListenerFactory(Provider<DatabaseApi> databaseApi) {
    this.databaseApi = databaseApi;
  }

  @Override
  public final Object get() {
    return new StatsStore(databaseApi.get());
  }

  public static TimerListenerFactory create(Provider<DatabaseApi> databaseApi) {
    return new TimerListenerFactory(databaseApi);
  }
}
