/*
 * Builds a StickyBroadcastRemover around a CapacityChecker resolved from its provider, creating a
 * new remover on every get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StickyBroadcastRemoverFactory implements Factory {
  private final Provider<CapacityChecker> capacityProvider;

  private StickyBroadcastRemoverFactory(Provider<CapacityChecker> capacityProvider) {
    this.capacityProvider = capacityProvider;
  }

  public static StickyBroadcastRemoverFactory create(Provider<CapacityChecker> capacityProvider) {
    return new StickyBroadcastRemoverFactory(capacityProvider);
  }

  @Override
  public Object get() {
    // The result is returned as Object, so callers cast it to StickyBroadcastRemover.
    return new StickyBroadcastRemover(capacityProvider.get());
  }
}
