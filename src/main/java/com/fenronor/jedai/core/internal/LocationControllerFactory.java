package com.fenronor.jedai.core.internal;

import android.location.LocationManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A creator of a {@link LocationController}.
 */
public final class LocationControllerFactory implements Factory<LocationController> {
  /**
   * Each dependency is resolved only inside get(), so every call asks the four providers again and
   * builds a new LocationController.
   */
  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AjReport> ajReportProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private so that instances come only from create().
   */
  private LocationControllerFactory(Provider<DeviceProperties> propertiesProvider,
      Provider<LocationManager> locationManagerProvider, Provider<AjReport> ajReportProvider,
      Provider<Handler> handlerProvider) {
    this.propertiesProvider = propertiesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.ajReportProvider = ajReportProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LocationController get() {
    // Arguments must follow the LocationController constructor order: properties, location
    // manager, report, then handler.
    return new LocationController(propertiesProvider.get(), locationManagerProvider.get(), ajReportProvider.get(), handlerProvider.get());
  }

  public static LocationControllerFactory create(Provider<DeviceProperties> propertiesProvider,
      Provider<LocationManager> locationManagerProvider, Provider<AjReport> ajReportProvider,
      Provider<Handler> handlerProvider) {
    return new LocationControllerFactory(propertiesProvider, locationManagerProvider, ajReportProvider, handlerProvider);
  }
}
