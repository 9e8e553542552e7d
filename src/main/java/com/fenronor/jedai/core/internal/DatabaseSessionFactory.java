/*
 * Dagger factory that wraps the DatabaseApi from its provider in a new DatabaseSession on each get
 * call, so every call returns a separate session object.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Provider;

public final class DatabaseSessionFactory implements dagger.internal.Factory {
  private final Provider<DatabaseApi> apiProvider;

  private DatabaseSessionFactory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static DatabaseSessionFactory create(Provider<DatabaseApi> apiProvider) {
    return new DatabaseSessionFactory(apiProvider);
  }

  @Override
  public final Object get() {
    return new DatabaseSession(apiProvider.get());
  }
}
