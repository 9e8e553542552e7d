package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by LocationHistoryMonitor_Factory from the location history, the clock, device properties and a cancellation state. */
public final class LocationHistoryMonitor {
    private final LocationHistory locationHistory;
    private final SystemTime systemTime;
    private final DeviceProperties deviceProperties;
    private final CancellationState cancellationState;

    public LocationHistoryMonitor(LocationHistory locationHistory, SystemTime systemTime, DeviceProperties deviceProperties, CancellationState cancellationState) {
        this.locationHistory = locationHistory;
        this.systemTime = systemTime;
        this.deviceProperties = deviceProperties;
        this.cancellationState = cancellationState;
    }
}
