package com.fenronor.jedai.core.internal;

/**
 * Each get() returns a new DefaultNetworkCallFactory, built from the IRequestHeaderProvider supplied at that
 * moment.
 */
public final class FilesDirFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider>
      providerProvider;

  private FilesDirFactory(
      dagger.internal.Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static FilesDirFactory create(
      dagger.internal.Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> providerProvider) {
    return new FilesDirFactory(providerProvider);
  }

  @Override
  public final Object get() {
    return new DefaultNetworkCallFactory(providerProvider.get());
  }
}
