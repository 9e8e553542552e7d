package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;

/** A recorded Bluetooth device and its two values with the time. */
public final class DeviceRecord implements ParsedRecord {
    private final long time;
    private final BluetoothDevice device;
    private final int first;
    private final int second;

    public DeviceRecord(long time, BluetoothDevice device, int first, int second) {
        this.time = time;
        this.device = device;
        this.first = first;
        this.second = second;
    }
}
