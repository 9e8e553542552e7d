package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new DatabaseStore over whatever DatabaseApi the provider returns at that
 * moment.
 */
public final class DatabaseStore_Factory implements Factory {
  private final Provider<DatabaseApi> databaseApi;

  private DatabaseStore_Factory(Provider<DatabaseApi> databaseApi) {
    this.databaseApi = databaseApi;
  }

  @Override
  public final Object get() {
    return new DatabaseStore(databaseApi.get());
  }

  public static DatabaseStore_Factory create(Provider<DatabaseApi> databaseApi) {
    return new DatabaseStore_Factory(databaseApi);
  }
}
