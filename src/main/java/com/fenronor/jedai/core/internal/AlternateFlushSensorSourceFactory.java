/*
 * Dagger factory that builds a new AlternateFlushSensorSource on every get() call, reading the
 * Capacity from its provider at that moment rather than when the factory is created.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlternateFlushSensorSourceFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private AlternateFlushSensorSourceFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  /**
   * The constructor is private, so factories come only from this method.
   */
  public static AlternateFlushSensorSourceFactory create(Provider<Capacity> capacityProvider) {
    return new AlternateFlushSensorSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new AlternateFlushSensorSource(capacity);
  }
}
