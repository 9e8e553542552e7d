package com.fenronor.jedai.core.internal;

/**
 * Each get() returns a new DefaultNetworkCallFactory, built from the IRequestHeaderProvider supplied at that
 * moment.
 */
public final class DefaultNetworkCallFactory_Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider>
      providerProvider;

  private DefaultNetworkCallFactory_Factory(
      dagger.internal.Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static DefaultNetworkCallFactory_Factory create(
      dagger.internal.Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> providerProvider) {
    return new DefaultNetworkCallFactory_Factory(providerProvider);
  }

  @Override
  public final Object get() {
    return new DefaultNetworkCallFactory(providerProvider.get());
  }
}
