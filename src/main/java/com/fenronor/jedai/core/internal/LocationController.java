package com.fenronor.jedai.core.internal;

import android.location.LocationManager;
import android.os.Handler;
import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by LocationControllerFactory from its providers; keeps what it is given. */
public final class LocationController {
    private final DeviceProperties properties;
    private final LocationManager locationManager;
    private final AjReport report;
    private final Handler handler;

    public LocationController(DeviceProperties properties, LocationManager locationManager, AjReport report, Handler handler) {
        this.properties = properties;
        this.locationManager = locationManager;
        this.report = report;
        this.handler = handler;
    }
}
