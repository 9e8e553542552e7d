/*
 * Dagger factory that builds a new FilteredSensorSource on every get() call, fed by the
 * DeviceStateBuffer its provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FilteredSensorSourceFactory
    implements Factory
{
  private final Provider<DeviceStateBuffer> deviceStateBufferProvider;

  private FilteredSensorSourceFactory(Provider<DeviceStateBuffer> deviceStateBufferProvider) {

    this.deviceStateBufferProvider = deviceStateBufferProvider;
  }

  public static FilteredSensorSourceFactory create(Provider<DeviceStateBuffer> deviceStateBufferProvider) {
    return new FilteredSensorSourceFactory(deviceStateBufferProvider);
  }

  @Override
  public final Object get() {
    // Whether callers share one buffer depends on the provider's scope; this factory itself keeps
    // no instance.
    DeviceStateBuffer deviceStateBuffer = deviceStateBufferProvider.get();
    return new FilteredSensorSource(deviceStateBuffer);
  }
}
