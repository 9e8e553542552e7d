/*
 * Dagger factory that builds a new FlushSensorSource on every get() call, reading the Capacity
 * from its provider at that moment; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlushSensorSourceFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private FlushSensorSourceFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static FlushSensorSourceFactory create(Provider<Capacity> capacityProvider) {
    return new FlushSensorSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new FlushSensorSource(capacity);
  }
}
