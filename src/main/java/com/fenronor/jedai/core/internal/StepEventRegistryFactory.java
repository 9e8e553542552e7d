/*
 * Dagger factory that builds a new StepEventRegistry on every get() call, reading the Capacity
 * from its provider at that moment; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StepEventRegistryFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private StepEventRegistryFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static StepEventRegistryFactory create(Provider<Capacity> capacityProvider) {
    return new StepEventRegistryFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new StepEventRegistry(capacity);
  }
}
