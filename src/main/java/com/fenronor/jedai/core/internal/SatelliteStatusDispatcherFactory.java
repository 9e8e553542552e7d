/*
 * Dagger factory that builds a new SatelliteStatusDispatcher on every get() call, reading the
 * Capacity from its provider at that moment; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SatelliteStatusDispatcherFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private SatelliteStatusDispatcherFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static SatelliteStatusDispatcherFactory create(Provider<Capacity> capacityProvider) {
    return new SatelliteStatusDispatcherFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new SatelliteStatusDispatcher(capacity);
  }
}
