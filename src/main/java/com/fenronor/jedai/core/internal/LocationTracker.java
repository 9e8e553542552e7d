package com.fenronor.jedai.core.internal;

import android.location.LocationManager;
import android.os.Handler;
import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by LocationTracker_Factory from its providers; keeps what it is given. */
public final class LocationTracker {
    private final DeviceProperties properties;
    private final LocationManager locationManager;
    private final WindowedSensorSource sensorSource;
    private final Handler handler;

    public LocationTracker(DeviceProperties properties, LocationManager locationManager, WindowedSensorSource sensorSource, Handler handler) {
        this.properties = properties;
        this.locationManager = locationManager;
        this.sensorSource = sensorSource;
        this.handler = handler;
    }
}
