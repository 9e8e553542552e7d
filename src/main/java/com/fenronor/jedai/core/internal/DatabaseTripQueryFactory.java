/*
 * Dagger factory that builds a new TripQueryRepository on each get(), wrapping whatever
 * DatabaseApi its provider returns at that moment. The constructor is private, so instances come
 * only through create().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatabaseTripQueryFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private DatabaseTripQueryFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    return new TripQueryRepository(databaseApiProvider.get());
  }

  public static DatabaseTripQueryFactory create(Provider<DatabaseApi> databaseApiProvider) {
      return new DatabaseTripQueryFactory(databaseApiProvider);
  }
}
