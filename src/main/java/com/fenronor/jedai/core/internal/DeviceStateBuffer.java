package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

/** Buffers the latest readings (location, motion sensor, bluetooth) forwarded by the listeners. */
public class DeviceStateBuffer extends Capacity implements LocationRecorder {
    private Location lastLocation;
    private final float[] sensorValues = new float[3];
    private long sensorTimestamp;
    private BluetoothDevice bluetoothDevice;
    private int bluetoothState = Integer.MIN_VALUE;
    private int bluetoothPreviousState = Integer.MIN_VALUE;

    @Override
    public synchronized void flushLocation(Location location) {
        lastLocation = location;
    }

    @Override
    public synchronized void logLocation(Location location) {
        lastLocation = location;
    }

    public synchronized void updateSensorValues(float x, float y, float z, long timestamp) {
        sensorValues[0] = x;
        sensorValues[1] = y;
        sensorValues[2] = z;
        sensorTimestamp = timestamp;
    }

    public synchronized void updateBluetoothDevice(BluetoothDevice device, int state, int previousState) {
        bluetoothDevice = device;
        bluetoothState = state;
        bluetoothPreviousState = previousState;
    }

    public synchronized Location getLastLocation() {
        return lastLocation;
    }
}
