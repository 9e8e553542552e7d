/*
 * Stores the first three values and the timestamp of each sensor event in the shared
 * DeviceStateBuffer. It then reposts the event, and any accuracy change, to every registered
 * SensorEventListener on that listener's own handler.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorForwarder extends BaseListener {

    public SensorForwarder(DeviceStateBuffer buffer) {
        super(buffer);
    }

    private final SensorEventListener listener = new SensorEventListener() {

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            DeviceStateBuffer buffer = SensorForwarder.this.buffer;
            float[] values = sensorEvent.values;
            // Reads values[0] through values[2], so the sensor must report at least three values
            // for the buffer update and delivery to happen.
            buffer.updateSensorValues(values[0], values[1], values[2], sensorEvent.timestamp);
            for (ListenerHolder listenerEntry : (Iterable<ListenerHolder>) listeners) {
                listenerEntry.handler.post(() -> ((SensorEventListener) listenerEntry.listener).onSensorChanged(sensorEvent));
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Accuracy changes bypass the buffer and only reach the listeners.
            for (ListenerHolder listenerEntry : (Iterable<ListenerHolder>) SensorForwarder.this.listeners) {
                listenerEntry.handler.post(() -> ((SensorEventListener) listenerEntry.listener).onAccuracyChanged(sensor, accuracy));
            }
        }
    };

    @Override
    public final Object getListener() {
        return listener;
    }
}
