package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

/** A step-counter source that registers its own platform sensor listener. */
public abstract class SensorCollector extends StepSensorSource {
    protected SensorCollector(SensorManager sensorManager, DeviceProperties deviceProperties, SystemTime systemTime) {
        super(sensorManager, deviceProperties, systemTime);
    }

    /** The step counter sensor found by {@link #isAvailable()}, or null. */
    public final Sensor getSensor() {
        return getStepSensor();
    }
}
