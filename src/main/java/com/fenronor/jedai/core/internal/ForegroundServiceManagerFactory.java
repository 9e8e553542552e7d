/*
 * Obtains a foreground service manager by passing a ServiceConnectionState, fetched from its
 * provider, into ForegroundServiceModule.provideForegroundServiceManager. The module instance is
 * fixed at creation, while the connection state is resolved on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ForegroundServiceManagerFactory implements Factory {
  private final ForegroundServiceModule module;

  private final Provider<ServiceConnectionState> connectionStateProvider;

  private ForegroundServiceManagerFactory(ForegroundServiceModule module,
      Provider<ServiceConnectionState> connectionStateProvider) {
    this.module = module;
    this.connectionStateProvider = connectionStateProvider;
  }

  @Override
  public final Object get() {
    // A null from the module method raises NullPointerException here instead of entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(module.provideForegroundServiceManager(connectionStateProvider.get()));
  }

  public static ForegroundServiceManagerFactory create(ForegroundServiceModule module,
      Provider<ServiceConnectionState> connectionStateProvider) {
    return new ForegroundServiceManagerFactory(module, connectionStateProvider);
  }
}
