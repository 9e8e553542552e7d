package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WindowedSensorSourceFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private WindowedSensorSourceFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static WindowedSensorSourceFactory create(Provider<Capacity> capacityProvider) {
    return new WindowedSensorSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new WindowedSensorSource(capacity);
  }
}
