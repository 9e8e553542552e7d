/*
 * Dagger factory that produces a LocationExtension from device properties, the location manager, a
 * listener source and a timer handle. create only captures the four providers. Each get call pulls
 * the current values from them, in constructor order, and builds a new LocationExtension.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationManager;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExtensionFactory implements Factory<LocationExtension> {

    private final Provider<DeviceProperties> devicePropertiesProvider;

    private final Provider<LocationManager> locationManagerProvider;

    private final Provider<ListenerSource> listenerSourceProvider;

    private final Provider<TimerHandle> timerHandleProvider;

    private ExtensionFactory(Provider<DeviceProperties> devicePropertiesProvider, Provider<LocationManager> locationManagerProvider, Provider<ListenerSource> listenerSourceProvider, Provider<TimerHandle> timerHandleProvider) {
        this.devicePropertiesProvider = devicePropertiesProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.listenerSourceProvider = listenerSourceProvider;
        this.timerHandleProvider = timerHandleProvider;
    }

    @Override
    public LocationExtension get() {
        // Providers are read at call time, so if a provider hands out fresh objects, each
        // extension gets its own dependencies.
        return new LocationExtension(devicePropertiesProvider.get(), locationManagerProvider.get(), listenerSourceProvider.get(), timerHandleProvider.get());
    }

    public static ExtensionFactory create(Provider<DeviceProperties> devicePropertiesProvider, Provider<LocationManager> locationManagerProvider, Provider<ListenerSource> listenerSourceProvider, Provider<TimerHandle> timerHandleProvider) {
        return new ExtensionFactory(devicePropertiesProvider, locationManagerProvider, listenerSourceProvider, timerHandleProvider);
    }

}
