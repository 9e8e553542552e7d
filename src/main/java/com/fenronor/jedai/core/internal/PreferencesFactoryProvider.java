/*
 * Dagger factory that builds a fresh PreferencesFactory around the CapacityHolder that its
 * provider returns each time get is called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Provider;

public final class PreferencesFactoryProvider implements dagger.internal.Factory {
  private final Provider<CapacityHolder> capacityProvider;

  private PreferencesFactoryProvider(Provider<CapacityHolder> capacityProvider) {
    this.capacityProvider = capacityProvider;
  }

  public static PreferencesFactoryProvider create(Provider<CapacityHolder> capacityProvider) {
    return new PreferencesFactoryProvider(capacityProvider);
  }

  @Override
  public final Object get() {
    return new PreferencesFactory(capacityProvider.get());
  }
}
