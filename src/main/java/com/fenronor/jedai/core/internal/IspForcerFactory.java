/*
 * Supplies the ISP forcer by resolving an IspFetcher on each get and passing it to the
 * provideIspForcer method of the SdkStateListener module captured at creation.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IspForcerFactory implements Factory {
  private final SdkStateListener listener;

  private final Provider<IspFetcher> ispFetcherProvider;

  private IspForcerFactory(SdkStateListener listener, Provider<IspFetcher> ispFetcherProvider) {
    this.listener = listener;
    this.ispFetcherProvider = ispFetcherProvider;
  }

  public static IspForcerFactory create(SdkStateListener listener,
      Provider<IspFetcher> ispFetcherProvider) {
    return new IspForcerFactory(listener, ispFetcherProvider);
  }

  @Override
  public Object get() {
    // A null from provideIspForcer is rejected by checkNotNullFromProvides at this point rather
    // than reaching the objects that depend on it.
    return Preconditions.checkNotNullFromProvides(listener.provideIspForcer(ispFetcherProvider.get()));
  }
}
