/*
 * Dagger factory that builds a new RecordingStepEventRegistry on every get() call, reading the
 * Capacity from its provider at that moment; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecordingStepEventRegistryFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private RecordingStepEventRegistryFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static RecordingStepEventRegistryFactory create(Provider<Capacity> capacityProvider) {
    return new RecordingStepEventRegistryFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new RecordingStepEventRegistry(capacity);
  }
}
