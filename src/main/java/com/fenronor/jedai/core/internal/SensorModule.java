package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;

/** Sensor binding of the core graph: the system's sensor manager. */
public final class SensorModule {
    public SensorManager provideSensorManager(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
