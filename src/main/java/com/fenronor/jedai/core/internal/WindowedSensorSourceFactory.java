package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WindowedSensorSourceFactory
    implements Factory
{
  private final Provider<DeviceStateBuffer> capacityProvider;

  private WindowedSensorSourceFactory(Provider<DeviceStateBuffer> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static WindowedSensorSourceFactory create(Provider<DeviceStateBuffer> capacityProvider) {
    return new WindowedSensorSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    DeviceStateBuffer capacity = capacityProvider.get();
    return new WindowedSensorSource(capacity);
  }
}
