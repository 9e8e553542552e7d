/*
 * Dagger factory that builds a new WindowedSensorSource on every get() call, fed by the
 * DeviceStateBuffer its provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WindowedSensorSourceFactory
    implements Factory
{
  private final Provider<DeviceStateBuffer> deviceStateBufferProvider;

  private WindowedSensorSourceFactory(Provider<DeviceStateBuffer> deviceStateBufferProvider) {

    this.deviceStateBufferProvider = deviceStateBufferProvider;
  }

  public static WindowedSensorSourceFactory create(Provider<DeviceStateBuffer> deviceStateBufferProvider) {
    return new WindowedSensorSourceFactory(deviceStateBufferProvider);
  }

  @Override
  public final Object get() {
    // Whether sources share one buffer depends on the provider's scope; this factory keeps no
    // instance of its own.
    DeviceStateBuffer deviceStateBuffer = deviceStateBufferProvider.get();
    return new WindowedSensorSource(deviceStateBuffer);
  }
}
