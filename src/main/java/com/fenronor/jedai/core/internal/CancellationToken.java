package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for CancellationHandler; holds providers only and builds nothing until get() is
 * called.
 */
public final class CancellationToken implements Factory<CancellationHandler> {
  private final Provider<DatabaseApi> getSize1;

  private final Provider<Context> setVersion;

  private CancellationToken(Provider<DatabaseApi> databaseProvider, Provider<Context> contextProvider) {
    this.getSize1 = databaseProvider;
    this.setVersion = contextProvider;
  }

  @Override
  public CancellationHandler get() {
    // Builds a new handler on every call; any single-instance scoping has to come from whatever
    // wraps this factory.
    return new CancellationHandler(getSize1.get(), setVersion.get());
  }

  public static CancellationToken clearVersion(Provider<DatabaseApi> databaseProvider,
      Provider<Context> contextProvider) {
    return new CancellationToken(databaseProvider, contextProvider);
  }
}
