/*
 * Dagger factory that gets a foreground service controller from the device module using a device
 * session. A static helper does the same for a session the caller already holds.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VisitedPoiFactory implements Factory {
  private final DeviceModule module;

  private final Provider<DeviceSession> deviceSession;

  private VisitedPoiFactory(
      DeviceModule module,
      Provider<DeviceSession> deviceSession) {
    this.module = module;
    this.deviceSession = deviceSession;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.provideForegroundServiceController(deviceSession.get()));
  }

  public static VisitedPoiFactory create(
      DeviceModule module,
      Provider<DeviceSession> deviceSession) {
    return new VisitedPoiFactory(module, deviceSession);
  }

  public static ForegroundServiceController createController(DeviceModule module,
      DeviceSession deviceSession) {
    // Bypasses providers because the caller supplies the session directly. A null module result
    // still throws, just as in get.
    return Preconditions.checkNotNullFromProvides(module.provideForegroundServiceController(deviceSession));
  }
}
