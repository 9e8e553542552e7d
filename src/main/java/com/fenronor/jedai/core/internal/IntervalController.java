package com.fenronor.jedai.core.internal;

import android.os.Handler;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Built by IntervalFactory; keeps the clock, location history, device properties, cancel source, handler and playback config. */
public final class IntervalController {
    private final SystemTime systemTime;
    private final LocationHistory locationHistory;
    private final DeviceProperties deviceProperties;
    private final CanceledSource canceledSource;
    private final Handler handler;
    private final PlaybackConfig playbackConfig;

    public IntervalController(SystemTime systemTime, LocationHistory locationHistory, DeviceProperties deviceProperties, CanceledSource canceledSource, Handler handler, PlaybackConfig playbackConfig) {
        this.systemTime = systemTime;
        this.locationHistory = locationHistory;
        this.deviceProperties = deviceProperties;
        this.canceledSource = canceledSource;
        this.handler = handler;
        this.playbackConfig = playbackConfig;
    }
}
