package com.fenronor.jedai.core.internal;

import android.location.LocationManager;
import com.fenronor.jedai.core.common.DeviceProperties;

/** Holds what its factory builds it from. */
public final class LocationExtension {
    private final DeviceProperties properties;
    private final LocationManager locationManager;
    private final ListenerSource listenerSource;
    private final TimerHandle timerHandle;

    public LocationExtension(DeviceProperties properties, LocationManager locationManager, ListenerSource listenerSource, TimerHandle timerHandle) {
        this.properties = properties;
        this.locationManager = locationManager;
        this.listenerSource = listenerSource;
        this.timerHandle = timerHandle;
    }
}
