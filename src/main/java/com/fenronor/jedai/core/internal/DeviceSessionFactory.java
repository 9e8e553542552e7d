/*
 * Dagger factory that produces a device session. It hands a session source and device properties,
 * each fetched from its provider at call time, to the device module.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceSessionFactory implements Factory {
  private final DeviceModule module;

  private final Provider<SessionSource> sessionSource;

  private final Provider<DeviceProperties> deviceProperties;

  private DeviceSessionFactory(
      DeviceModule module,
      Provider<SessionSource> sessionSource,
      Provider<DeviceProperties> deviceProperties) {
    this.module = module;
    this.sessionSource = sessionSource;
    this.deviceProperties = deviceProperties;
  }

  @Override
  public final Object get() {
    // Both providers are read before the module call. A null return from provideDeviceSession
    // makes checkNotNullFromProvides throw rather than pass null on.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceSession(sessionSource.get(), deviceProperties.get()));
  }

  public static DeviceSessionFactory create(
      DeviceModule module,
      Provider<SessionSource> sessionSource,
      Provider<DeviceProperties> deviceProperties) {
    return new DeviceSessionFactory(module, sessionSource, deviceProperties);
  }
}
