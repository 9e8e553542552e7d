package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new SensorMonitor on every get() from the injected SensorManager and SensorForwarder.
 * No instance is cached, so any sharing depends on outside scoping.
 */
public final class SensorMonitorFactory implements Factory {
  private final Provider<SensorManager> sensorManager;

  private final Provider<SensorForwarder> sensorForwarder;

  private SensorMonitorFactory(
      Provider<SensorManager> sensorManager,
      Provider<SensorForwarder> sensorForwarder) {
    this.sensorManager = sensorManager;
    this.sensorForwarder = sensorForwarder;
  }

  @Override
  public final Object get() {
    return new SensorMonitor(sensorManager.get(), sensorForwarder.get());
  }

  public static SensorMonitorFactory create(Provider<SensorManager> sensorManager,
      Provider<SensorForwarder> sensorForwarder) {
    return new SensorMonitorFactory(sensorManager, sensorForwarder);
  }
}
