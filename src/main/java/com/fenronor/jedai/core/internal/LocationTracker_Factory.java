package com.fenronor.jedai.core.internal;

import android.location.LocationManager;
import android.os.Handler;

public final class LocationTracker_Factory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider;
    private final dagger.internal.Provider<LocationManager> managerProvider;
    private final dagger.internal.Provider<WindowedSensorSource> sensorSourceProvider;
    private final dagger.internal.Provider<Handler> handlerProvider;

    private LocationTracker_Factory(dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider, dagger.internal.Provider<LocationManager> managerProvider, dagger.internal.Provider<WindowedSensorSource> sensorSourceProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.propertiesProvider = propertiesProvider;
        this.managerProvider = managerProvider;
        this.sensorSourceProvider = sensorSourceProvider;
        this.handlerProvider = handlerProvider;
    }

    public static LocationTracker_Factory create(dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider, dagger.internal.Provider<LocationManager> managerProvider, dagger.internal.Provider<WindowedSensorSource> sensorSourceProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new LocationTracker_Factory(propertiesProvider, managerProvider, sensorSourceProvider, handlerProvider);
    }

    @Override
    public Object get() {
        return new LocationTracker(propertiesProvider.get(), managerProvider.get(), sensorSourceProvider.get(), handlerProvider.get());
    }
}
