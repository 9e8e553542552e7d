package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a new DatabaseAccessor from the current DatabaseApi on every get().
 */
public final class DatabaseAccessorFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private DatabaseAccessorFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    return new DatabaseAccessor(databaseApiProvider.get());
  }

  public static DatabaseAccessorFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new DatabaseAccessorFactory(databaseApiProvider);
  }
}
