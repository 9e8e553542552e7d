package com.fenronor.jedai.core.internal;

import android.location.LocationManager;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by {@link DeviceLocationFactory}. */
public final class DeviceLocationMonitor {
    private final DeviceProperties deviceProperties;
    private final LocationManager locationManager;
    private final AmReport report;
    private final TimerHandle timerHandle;

    public DeviceLocationMonitor(DeviceProperties deviceProperties, LocationManager locationManager, AmReport report,
                                 TimerHandle timerHandle) {
        this.deviceProperties = deviceProperties;
        this.locationManager = locationManager;
        this.report = report;
        this.timerHandle = timerHandle;
    }
}
