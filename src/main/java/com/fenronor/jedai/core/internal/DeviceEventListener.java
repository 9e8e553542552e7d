/*
 * Declares the callbacks through which an implementer receives device-side events, one method per
 * event kind, covering location, activity, motion, raw sensor readings, state and status changes,
 * and Bluetooth device sightings.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

public interface DeviceEventListener {
    void onLocation(Location location);

    void onActivityUpdate(ActivityData.Update update);

    void onMotionStart(MotionData.Start start);

    void onStatus(int status);

    void onPassiveLocation(Location location);

    void onActivitySummary(ActivityData.Summary summary);

    void onMotionUpdate(MotionData.Update update);

    void onSensorValues(float x, float y, float z, long timestamp);

    void onStateChange(int type, boolean active, long timestamp);

    void onMotionStop(MotionData.Stop stop);

    void onBluetoothDevice(BluetoothDevice bluetoothDevice, int signal, int state);
}
