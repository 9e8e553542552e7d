/*
 * Supplies GnssStatusListener objects for Dagger from a Context, the LocationManager, a
 * SatelliteStatusDispatcher and a Handler obtained from four providers. The constructor is
 * private, so instances come only through create(). That method just stores the providers, and
 * none of them is touched until get() runs.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new GnssStatusListener on each get().
 */
public final class GnssStatusListenerFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> managerProvider;

  private final Provider<SatelliteStatusDispatcher> dispatcherProvider;

  private final Provider<Handler> handlerProvider;

  private GnssStatusListenerFactory(Provider<Context> contextProvider,
      Provider<LocationManager> managerProvider,
      Provider<SatelliteStatusDispatcher> dispatcherProvider,
      Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // Each dependency is read once per call and passed in the order the GnssStatusListener
    // constructor takes them.
    return new GnssStatusListener(contextProvider.get(), managerProvider.get(), dispatcherProvider.get(), handlerProvider.get());
  }

  public static GnssStatusListenerFactory create(
      Provider<Context> contextProvider,
      Provider<LocationManager> managerProvider,
      Provider<SatelliteStatusDispatcher> dispatcherProvider,
      Provider<Handler> handlerProvider) {
      return new GnssStatusListenerFactory(contextProvider, managerProvider, dispatcherProvider, handlerProvider);
  }
}
