/*
 * Dagger factory that builds a new LoggingSensorSource on every get() call, reading the Capacity
 * from its provider at that moment; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoggingSensorSourceFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private LoggingSensorSourceFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static LoggingSensorSourceFactory create(Provider<Capacity> capacityProvider) {
    return new LoggingSensorSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new LoggingSensorSource(capacity);
  }
}
