/*
 * Creates a MainDispatcher for Dagger from four providers: a BackgroundDispatcher, a
 * PreferencesFactory, PassThroughBounds and an Android Handler. Each get call resolves all four in
 * that order and builds a new dispatcher. Whether dispatchers share a background dispatcher or
 * handler therefore depends on how those providers are scoped.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Provider;

public final class MainDispatcherFactory implements dagger.internal.Factory {
  private final Provider<BackgroundDispatcher> backgroundDispatcherProvider;

  private final Provider<PreferencesFactory> preferencesFactoryProvider;

  private final Provider<PassThroughBounds> passThroughBoundsProvider;

  private final Provider<Handler> handlerProvider;

  private MainDispatcherFactory(Provider<BackgroundDispatcher> backgroundDispatcherProvider,
      Provider<PreferencesFactory> preferencesFactoryProvider, Provider<PassThroughBounds> passThroughBoundsProvider,
      Provider<Handler> handlerProvider) {
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.preferencesFactoryProvider = preferencesFactoryProvider;
    this.passThroughBoundsProvider = passThroughBoundsProvider;
    this.handlerProvider = handlerProvider;
  }

  public static MainDispatcherFactory create(Provider<BackgroundDispatcher> backgroundDispatcherProvider,
      Provider<PreferencesFactory> preferencesFactoryProvider, Provider<PassThroughBounds> passThroughBoundsProvider,
      Provider<Handler> handlerProvider) {
    return new MainDispatcherFactory(backgroundDispatcherProvider, preferencesFactoryProvider, passThroughBoundsProvider, handlerProvider);
  }

  /**
   * No null check is made here; the arguments reach the MainDispatcher constructor exactly as the
   * providers return them.
   */
  @Override
  public final Object get() {
    return new MainDispatcher(backgroundDispatcherProvider.get(), preferencesFactoryProvider.get(), passThroughBoundsProvider.get(), handlerProvider.get());
  }
}
