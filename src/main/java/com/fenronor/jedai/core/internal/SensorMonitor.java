package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;

/** Holds what its factory builds it from. */
public final class SensorMonitor {
    private final SensorManager sensorManager;
    private final SensorForwarder forwarder;

    public SensorMonitor(SensorManager sensorManager, SensorForwarder forwarder) {
        this.sensorManager = sensorManager;
        this.forwarder = forwarder;
    }
}
