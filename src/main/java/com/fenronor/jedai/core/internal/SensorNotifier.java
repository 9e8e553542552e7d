package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

/** Built by SensorNotifierFactory from the sensor manager, device properties, the clock and the SDK task. */
public final class SensorNotifier {
    private final SensorManager sensorManager;
    private final DeviceProperties deviceProperties;
    private final SystemTime systemTime;
    private final JedAITask task;

    public SensorNotifier(SensorManager sensorManager, DeviceProperties deviceProperties, SystemTime systemTime, JedAITask task) {
        this.sensorManager = sensorManager;
        this.deviceProperties = deviceProperties;
        this.systemTime = systemTime;
        this.task = task;
    }
}
