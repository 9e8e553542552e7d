/*
 * Dagger factory producing DeviceLocationMonitor instances. Each get() pulls the device
 * properties, the LocationManager, an AmReport and a TimerHandle from their providers and passes
 * them to a new monitor. The factory keeps no instance of its own, so two get() calls give two
 * monitors; whether they share dependencies depends on how the providers are bound.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationManager;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceLocationFactory implements Factory {
  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<LocationManager> managerProvider;

  private final Provider<AmReport> reportProvider;

  private final Provider<TimerHandle> timerProvider;

  private DeviceLocationFactory(Provider<DeviceProperties> propertiesProvider,
      Provider<LocationManager> managerProvider,
      Provider<AmReport> reportProvider, Provider<TimerHandle> timerProvider) {
    this.propertiesProvider = propertiesProvider;
    this.managerProvider = managerProvider;
    this.reportProvider = reportProvider;
    this.timerProvider = timerProvider;
  }

  @Override
  public final Object get() {
    // Arguments follow the DeviceLocationMonitor constructor order, and the four providers are
    // read in that order on every call.
    return new DeviceLocationMonitor(propertiesProvider.get(), managerProvider.get(), reportProvider.get(), timerProvider.get());
  }

  public static DeviceLocationFactory create(
      Provider<DeviceProperties> propertiesProvider,
      Provider<LocationManager> managerProvider,
      Provider<AmReport> reportProvider,
      Provider<TimerHandle> timerProvider) {
      return new DeviceLocationFactory(propertiesProvider, managerProvider, reportProvider, timerProvider);
  }
}
