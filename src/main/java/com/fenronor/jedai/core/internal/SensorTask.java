package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

/** Built by SensorTaskFactory from its providers; keeps what it is given. */
public final class SensorTask {
    private final SensorManager sensorManager;
    private final DeviceProperties properties;
    private final SystemTime systemTime;
    private final SensorTimer sensorTimer;
    private final JedAITask task;
    private final SensorCapacity capacity;
    private final Handler handler;

    public SensorTask(SensorManager sensorManager, DeviceProperties properties, SystemTime systemTime, SensorTimer sensorTimer, JedAITask task, SensorCapacity capacity, Handler handler) {
        this.sensorManager = sensorManager;
        this.properties = properties;
        this.systemTime = systemTime;
        this.sensorTimer = sensorTimer;
        this.task = task;
        this.capacity = capacity;
        this.handler = handler;
    }
}
