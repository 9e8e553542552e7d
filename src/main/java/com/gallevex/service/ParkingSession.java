/*
 * Tracks one parked car and decides when it seems to be moving, using location fixes and the
 * connection state of the Bluetooth device stored for the parked plate. The service feeds in fixes
 * through onLocationChanged and Bluetooth changes through the listener interface. A large distance
 * from the parking spot, a high average speed, or a reconnect after a long gap each lead to
 * triggerMovingEvent. That method lets one event through, blocks any later ones and delivers a
 * MovingEvent on the service's async handler. The timing fields and the parking spot round-trip
 * through writeToParcel and the constructor.
 */
package com.gallevex.service;

import app.session.GallevexData;

import android.bluetooth.BluetoothDevice;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.os.ParcelCompat;

import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.AppPreferences;

import app.ui.Logger;

public class ParkingSession implements BluetoothHelper.BluetoothConnectionListener, Parcelable {

    public interface MovingDetectedListener {
        void onMovingDetected(MovingEvent movingEvent);
    }

    public final CarStatus carStatus;
    public final BackgroundService service;
    /**
     * 60 s: a reconnect after a shorter gap is treated as a brief dropout and triggers nothing.
     */
    public final long reconnectDelayMillis = 60_000;
    /**
     * 10 km, compared against Location.distanceTo, which returns meters.
     */
    public final long distanceThresholdMeters = 10_000;
    /**
     * 8.3 m/s is about 30 km/h (8.3 × 3.6 = 29.88) and is compared with the location helper's
     * average speed.
     */
    public final float speedThresholdMps = 8.3f;
    public MovingDetectedListener movingListener;

    public Location parkingLocation;
    public long parkingStartTime;
    public BluetoothDevice vehicleDevice;
    public boolean bluetoothConnected;
    /**
     * Wall-clock milliseconds of the last recorded disconnect; while it is still 0, a reconnect
     * measures a gap equal to the current epoch time and always passes the delay check.
     */
    public long disconnectedSince;
    /**
     * 0 lets the first trigger through; triggerMovingEvent then raises it to Long.MAX_VALUE, which
     * no clock time exceeds.
     */
    public long nextMovingEventTime = 0;
    public Location lastLocation;

    public void setMovingDetectedListener(MovingDetectedListener listener) {
        this.movingListener = listener;
    }

    public ParkingSession(@NonNull BackgroundService service, @NonNull CarStatus carStatus, Parcel parcel) {
        this.carStatus = carStatus;
        this.service = service;
        this.parkingStartTime = carStatus.getParkingStartTime();
        // Fields are read in exactly the order writeToParcel writes them, and both sides must
        // change together or later values are misread. A start time read from the parcel replaces
        // the one taken from carStatus.
        if (parcel != null) {
            parkingStartTime = parcel.readLong();
            disconnectedSince = parcel.readLong();
            nextMovingEventTime = parcel.readLong();
            boolean hasParkingLocation = ParcelCompat.readBoolean(parcel);
            if (hasParkingLocation) {
                parkingLocation = Location.CREATOR.createFromParcel(parcel);
            }
        }
        String deviceName = AppPreferences.getVehicleBtDevice(GallevexData.getGallevexUser().getParkedCarPlateNo(), service);
        if (!TextUtils.isEmpty(deviceName)) {
            vehicleDevice = service.getBluetoothHelper().getBluetoothDevice(deviceName);
            if (vehicleDevice != null) {
                bluetoothConnected = service.getBluetoothHelper().isConnected(vehicleDevice);
                // A bonded device that is not connected restarts the disconnect clock now,
                // replacing any value restored from the parcel.
                if (!bluetoothConnected) {
                    disconnectedSince = System.currentTimeMillis();
                }
                Logger.d("service", "init bluetoothDevice = " + vehicleDevice.getName() + " connected = " + bluetoothConnected);
            }
        }
    }

    public long getParkingStartTime() {
        return parkingStartTime;
    }

    @Override
    public void onBluetoothConnectionChanged(BluetoothDevice device, boolean connected) {
        // Without a user the parked plate, and so the stored device name, cannot be looked up; the
        // call is logged as an exception and dropped.
        if(GallevexData.getGallevexUser() == null) {
            Logger.logException(new Exception("Null GallevexUser in BT ParkingSession"));
            return;
        }
        String deviceName = AppPreferences.getVehicleBtDevice(GallevexData.getGallevexUser().getParkedCarPlateNo(), service);
        // Events for any other device are ignored; the match is by name, the same way the
        // constructor looked the device up.
        if (!TextUtils.isEmpty(deviceName) && deviceName.equals(device.getName())) {
            bluetoothConnected = connected;
            Logger.w("service", "changed bluetoothDevice = " + device.getName() + " connected = " + bluetoothConnected);
            if (bluetoothConnected) {
                // Example: a disconnect at time t and a reconnect at t + 90 s gives 90000 ms,
                // above 60000, so BLUETOOTH_RECONNECTED fires; a reconnect at t + 30 s gives 30000
                // and only the toast appears.
                long disconnectedDuration = System.currentTimeMillis() - disconnectedSince;
                Logger.d("service", "bluetoothDeviceDisconnectedDuration = " + DateUtils.formatElapsedTime(disconnectedDuration / 1000));
                if (disconnectedDuration > reconnectDelayMillis) {
                    triggerMovingEvent(MovingEvent.Type.BLUETOOTH_RECONNECTED);
                }
                Toast.makeText(service, device.getName() + " is connected", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(service, device.getName() + " is disconnected", Toast.LENGTH_SHORT).show();
                disconnectedSince = System.currentTimeMillis();
                // The service is told about a disconnect here; a reconnect reaches it only through
                // triggerMovingEvent, and only when that trigger passes.
                service.notifySessionChanged(this);
            }
        }
    }

    public void onChangeStatus(boolean active) {
        Logger.w("service", "ParkingSession.onChangeStatus = " + active);
        if (active) {
            Location location = service.getLocationHelper().getLastLocation();
            // A fix at 20 m accuracy or worse is not trusted as the parking spot, and the existing
            // spot is kept.
            if (location != null && location.getAccuracy() < 20) {
                parkingLocation = location;
            }
        }
    }

    public void onLocationChanged(Location location) {
        // Same 20 m accuracy gate as onChangeStatus; coarser fixes update nothing, not even
        // lastLocation.
        if (location.getAccuracy() < 20) {
            // The first accurate fix becomes the spot when none is set; its distance to itself is
            // 0, so that fix cannot trigger DISTANCE.
            if (parkingLocation == null) {
                parkingLocation = location;
                service.notifySessionChanged(this);
            }
            lastLocation = location;
            if (location.distanceTo(parkingLocation) > distanceThresholdMeters) {
                triggerMovingEvent(MovingEvent.Type.DISTANCE);
            } else if (location.hasSpeed() && service.getLocationHelper().getAverageSpeed() > speedThresholdMps) {
                triggerMovingEvent(MovingEvent.Type.SPEED);
            }
        }
    }

    public final void triggerMovingEvent(final MovingEvent.Type type) {
        // With the strict comparison against Long.MAX_VALUE, nothing passes after the first
        // trigger until nextMovingEventTime is lowered again.
        if (System.currentTimeMillis() > nextMovingEventTime) {
            nextMovingEventTime = Long.MAX_VALUE;
            // Removing the token first leaves at most one moving runnable queued; posting at the
            // current uptime runs it as soon as the async handler's thread is free.
            service.getAsyncHandler().removeCallbacksAndMessages("CarMoving");
            service.getAsyncHandler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The listener and the last location are read when the runnable runs, not when
                    // it was posted; if no listener is set at that moment, no event is built and
                    // triggers stay blocked.
                    if (movingListener != null) {
                        MovingEvent movingEvent = new MovingEvent(type, System.currentTimeMillis(), service.getLocationHelper().getLastLocation(), carStatus);
                        movingListener.onMovingDetected(movingEvent);
                    }
                }
            }, "CarMoving",SystemClock.uptimeMillis());
            // Notifies the service so that it sees the raised nextMovingEventTime.
            service.notifySessionChanged(this);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(parkingStartTime);
        dest.writeLong(disconnectedSince);
        dest.writeLong(nextMovingEventTime);
        // A boolean flag comes before the optional Location so that the constructor knows whether
        // to read one.
        if (parkingLocation != null) {
            ParcelCompat.writeBoolean(dest, true);
            parkingLocation.writeToParcel(dest, flags);
        } else {
            ParcelCompat.writeBoolean(dest, false);
        }
    }


}
