package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

/** Holds what its factory builds it from. */
public final class LocalizedMessageSource {
    private final SensorManager sensorManager;
    private final DeviceProperties properties;
    private final SystemTime time;
    private final CcListenerHolder holder;
    private final Handler handler;

    public LocalizedMessageSource(SensorManager sensorManager, DeviceProperties properties, SystemTime time, CcListenerHolder holder, Handler handler) {
        this.sensorManager = sensorManager;
        this.properties = properties;
        this.time = time;
        this.holder = holder;
        this.handler = handler;
    }
}
