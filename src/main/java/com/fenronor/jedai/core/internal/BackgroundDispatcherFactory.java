/*
 * Builds BackgroundDispatcher objects for Dagger: the two providers passed to create are stored,
 * and only get asks them for values, so each call yields a new dispatcher.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Provider;

public final class BackgroundDispatcherFactory implements dagger.internal.Factory {
  private final Provider<JedAiApiInternal> jedAiApiProvider;

  private final Provider<PreferencesFactory> preferencesFactoryProvider;

  private BackgroundDispatcherFactory(Provider<JedAiApiInternal> jedAiApiProvider,
      Provider<PreferencesFactory> preferencesFactoryProvider) {
    this.jedAiApiProvider = jedAiApiProvider;
    this.preferencesFactoryProvider = preferencesFactoryProvider;
  }

  public static BackgroundDispatcherFactory create(Provider<JedAiApiInternal> jedAiApiProvider,
      Provider<PreferencesFactory> preferencesFactoryProvider) {
    return new BackgroundDispatcherFactory(jedAiApiProvider, preferencesFactoryProvider);
  }

  /**
   * Resolves the API before the preferences factory, matching the BackgroundDispatcher
   * constructor's argument order.
   */
  @Override
  public final Object get() {
    return new BackgroundDispatcher(jedAiApiProvider.get(), preferencesFactoryProvider.get());
  }
}
