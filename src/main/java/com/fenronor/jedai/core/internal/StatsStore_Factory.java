package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new StatsStore over the DatabaseApi the provider currently returns.
 */
public final class StatsStore_Factory implements Factory {
  private final Provider<DatabaseApi> databaseApi;

  private StatsStore_Factory(Provider<DatabaseApi> databaseApi) {
    this.databaseApi = databaseApi;
  }

  @Override
  public final Object get() {
    return new StatsStore(databaseApi.get());
  }

  public static StatsStore_Factory create(Provider<DatabaseApi> databaseApi) {
    return new StatsStore_Factory(databaseApi);
  }
}
