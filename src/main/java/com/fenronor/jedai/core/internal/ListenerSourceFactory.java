/*
 * Dagger factory that builds a new ListenerSource on every get() call, reading the Capacity from
 * its provider at that moment; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ListenerSourceFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private ListenerSourceFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static ListenerSourceFactory create(Provider<Capacity> capacityProvider) {
    return new ListenerSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new ListenerSource(capacity);
  }
}
