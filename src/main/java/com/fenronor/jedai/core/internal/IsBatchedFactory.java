/*
 * Dagger factory that supplies a BatchedStore. create only stores the DatabaseApi provider, and
 * every get() call resolves that provider and builds a new BatchedStore around the result.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

public final class IsBatchedFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider<DatabaseApi> databaseApiProvider;

  private IsBatchedFactory(dagger.internal.Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  public static IsBatchedFactory create(dagger.internal.Provider<DatabaseApi> databaseApiProvider) {
    return new IsBatchedFactory(databaseApiProvider);
  }

  @Override
  public final Object get() {
    return new BatchedStore(databaseApiProvider.get());
  }
}
