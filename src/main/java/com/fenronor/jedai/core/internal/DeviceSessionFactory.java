package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to DeviceModule.provideDeviceSession. Both inputs are fetched fresh on every get().
 */
public final class DeviceSessionFactory implements Factory {
  private final DeviceModule tools;

  private final Provider<SessionSource> typeBytes;

  private final Provider<DeviceProperties> deviceProperties;

  private DeviceSessionFactory(
      DeviceModule tools,
      Provider<SessionSource> typeBytes,
      Provider<DeviceProperties> deviceProperties) {
    this.tools = tools;
    this.typeBytes = typeBytes;
    this.deviceProperties = deviceProperties;
  }

  @Override
  public final Object get() {
    // Throws NullPointerException if the module returns null, so consumers never receive a null
    // DeviceSession.
    return Preconditions.checkNotNullFromProvides(tools.provideDeviceSession(typeBytes.get(), deviceProperties.get()));
  }

  public static DeviceSessionFactory create(
      DeviceModule tools,
      Provider<SessionSource> typeBytes,
      Provider<DeviceProperties> deviceProperties) {
    return new DeviceSessionFactory(tools, typeBytes, deviceProperties);
  }
}
