package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for CancellationHandler; holds providers only and builds nothing until get() is
 * called.
 */
public final class CancellationHandlerFactory implements Factory<CancellationHandler> {
  private final Provider<DatabaseApi> databaseProvider;

  private final Provider<Context> contextProvider;

  private CancellationHandlerFactory(Provider<DatabaseApi> databaseProvider, Provider<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CancellationHandler get() {
    // Builds a new handler on every call; any single-instance scoping has to come from whatever
    // wraps this factory.
    return new CancellationHandler(databaseProvider.get(), contextProvider.get());
  }

  public static CancellationHandlerFactory create(Provider<DatabaseApi> databaseProvider,
      Provider<Context> contextProvider) {
    return new CancellationHandlerFactory(databaseProvider, contextProvider);
  }
}
