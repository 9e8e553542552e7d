/*
 * Dagger factory that builds a new CapacityTaskImpl on every get() call, reading the Capacity from
 * its provider at that moment; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CapacityTaskImplFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private CapacityTaskImplFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static CapacityTaskImplFactory create(Provider<Capacity> capacityProvider) {
    return new CapacityTaskImplFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new CapacityTaskImpl(capacity);
  }
}
