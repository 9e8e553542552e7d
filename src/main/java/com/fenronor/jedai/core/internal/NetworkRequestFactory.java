package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkRequestFactory implements Factory {
  private final Provider<RequestSyncer> syncerProvider;

  private final Provider<NetworkErrorHandler> errorProvider;

  private NetworkRequestFactory(Provider<RequestSyncer> syncerProvider,
      Provider<NetworkErrorHandler> errorProvider) {
    this.syncerProvider = syncerProvider;
    this.errorProvider = errorProvider;
  }

  public static NetworkRequestFactory create(Provider<RequestSyncer> syncerProvider,
      Provider<NetworkErrorHandler> errorProvider) {
    return new NetworkRequestFactory(syncerProvider, errorProvider);
  }

  @Override
  public Object get() {
    return new NetworkRequestExecutor(syncerProvider.get(), errorProvider.get());
  }
}
