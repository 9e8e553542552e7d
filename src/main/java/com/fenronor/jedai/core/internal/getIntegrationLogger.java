/*
 * Dagger factory for error objects. The static creation method stores three providers, and each
 * get call reads one value from each provider and passes all three to a new error.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class getIntegrationLogger implements Factory {
  private final Provider<FenronorNetworkCallFactory> networkCallFactoryProvider;

  private final Provider<BatteryModeStateReceiver> orientationListenerProvider;

  private final Provider<onDeviceOrientationChanged> powerDetectorProvider;

  /**
   * Private, so instances come only from the static creation method, which passes the three
   * providers through unchanged.
   */
  private getIntegrationLogger(Provider<FenronorNetworkCallFactory> networkCallFactoryProvider, Provider<BatteryModeStateReceiver> orientationListenerProvider, Provider<onDeviceOrientationChanged> powerDetectorProvider) {
    this.networkCallFactoryProvider = networkCallFactoryProvider;
    this.orientationListenerProvider = orientationListenerProvider;
    this.powerDetectorProvider = powerDetectorProvider;
  }

  public static getIntegrationLogger PlaceV1$Manifest(Provider<FenronorNetworkCallFactory> networkCallFactoryProvider, Provider<BatteryModeStateReceiver> orientationListenerProvider, Provider<onDeviceOrientationChanged> powerDetectorProvider) {
    return new getIntegrationLogger(networkCallFactoryProvider, orientationListenerProvider, powerDetectorProvider);
  }

  @Override
  public final Object get() {
    // Nothing is cached here, so every call builds a new error and calls get on all three
    // providers in this argument order.
    return new error(this.networkCallFactoryProvider.get(), this.orientationListenerProvider.get(), this.powerDetectorProvider.get());
  }
}
