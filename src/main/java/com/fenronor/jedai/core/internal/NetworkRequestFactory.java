/*
 * Builds a NetworkRequestExecutor, not a type named after this factory. Each get resolves a
 * SyncExecuteDefault and a GenericNetworkError from their providers and passes them to a new
 * executor.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkRequestFactory implements Factory {
  private final Provider<SyncExecuteDefault> syncerProvider;

  private final Provider<NetworkFailure.GenericNetworkError> errorProvider;

  private NetworkRequestFactory(Provider<SyncExecuteDefault> syncerProvider,
      Provider<NetworkFailure.GenericNetworkError> errorProvider) {
    this.syncerProvider = syncerProvider;
    this.errorProvider = errorProvider;
  }

  public static NetworkRequestFactory create(Provider<SyncExecuteDefault> syncerProvider,
      Provider<NetworkFailure.GenericNetworkError> errorProvider) {
    return new NetworkRequestFactory(syncerProvider, errorProvider);
  }

  @Override
  public Object get() {
    // Both dependencies are fetched on every call, so any sharing between executors comes from the
    // providers' own scoping.
    return new NetworkRequestExecutor(syncerProvider.get(), errorProvider.get());
  }
}
