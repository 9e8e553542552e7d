/*
 * Receives device callbacks (location, power, Bluetooth) and SDK callbacks (app disabled, trips,
 * configuration, device status, passenger mode) through two listener interfaces. Each callback
 * maps to its own EventType key in a handler table that is built once in the constructor. The
 * table and the SystemTime source are the only state. Each callback reads only the handler for its
 * own key, so callbacks need no particular order.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.HashMap;

public class EventRouter implements DeviceEventListener, SdkEventListener {

    /**
     * Holds one handler per event type. Nothing in this class puts or removes entries after
     * construction, so a lookup for any type registered below returns a non-null handler.
     */
    private final HashMap<EventType, EventHandler> handlers = new HashMap<>();
    /**
     * Public clock source; onLocationSample reads the current time in milliseconds from it.
     */
    public final SystemTime systemTime;

    /**
     * LOCATION_UPDATE and LOCATION_FIX get two separate LocationHandler instances, so the two keys
     * never share handler state. Any EventType not listed here maps to null.
     */
    public EventRouter(SystemTime systemTime) {
        this.systemTime = systemTime;
        handlers.put(EventType.LOCATION_SAMPLE, new LocationSampleHandler());
        handlers.put(EventType.LOCATION_UPDATE, new LocationHandler());
        handlers.put(EventType.LOCATION_FIX, new LocationHandler());
        handlers.put(EventType.ACTIVITY, new ActivityHandler());
        handlers.put(EventType.GEOFENCE , new GeofenceHandler());
        handlers.put(EventType.WIFI, new WifiHandler());
        handlers.put(EventType.PASSENGER_MODE, new PassengerModeHandler());
        handlers.put(EventType.SCREEN, new ScreenHandler());
        handlers.put(EventType.BLUETOOTH, new BluetoothHandler());
        handlers.put(EventType.CHARGING, new ChargingHandler());
        handlers.put(EventType.MOTION, new MotionHandler());
        handlers.put(EventType.VISIT, new VisitHandler());
        handlers.put(EventType.PARKING, new ParkingHandler());
        handlers.put(EventType.CONFIG_CHANGE, new ConfigHandler());
        handlers.put(EventType.POWER_LEVEL, new PowerHandler());
        handlers.put(EventType.APP_DISABLED, new AppDisabledHandler());
        handlers.put(EventType.NEW_TRIP, new NewTripHandler());
        handlers.put(EventType.TRIP_STOP, new TripStopHandler());
        handlers.put(EventType.DEVICE_STATUS, new DeviceStatusHandler());
    }

    @Override
    public void onLocationUpdate(Location location) {
        final EventType type = EventType.LOCATION_UPDATE;

        handlers.get(type);
    }

    @Override
    public void onLocationFix(Location location) {
        final EventType type = EventType.LOCATION_FIX;

        handlers.get(type);
    }

    @Override
    public void onPowerLevelChanged(int powerLevel) {
        final EventType type = EventType.POWER_LEVEL;

        handlers.get(type);
    }

    @Override
    public void onBluetoothEvent(BluetoothDevice bluetoothDevice, int geofenceID, int event) {
        final EventType type = EventType.BLUETOOTH;

        handlers.get(type);
    }

    @Override
    public void onAppDisabled(SdkEvents.AppDisabled appDisabledEvent) {
        final EventType type = EventType.APP_DISABLED;

        handlers.get(type);
    }

    @Override
    public void onNewTrip(SdkEvents.NewTrip newTrip) {
        final EventType type = EventType.NEW_TRIP;

        handlers.get(type);
    }

    @Override
    public void onLocationSample(float latitude, float longitude, float speed, long timestamp) {
        final EventType type = EventType.LOCATION_SAMPLE;

        handlers.get(type);

        // The clock is read after the lookup, and this value is separate from the sample's own
        // timestamp argument.
        systemTime.currentTimeMillis();
    }

    @Override
    public void onDeviceStatusChanged(DeviceStatus.Change onBootFireEvent) {
        final EventType type = EventType.DEVICE_STATUS;

        handlers.get(type);
    }

    @Override
    public void onPassengerModeActivated(DeviceStatus.PassengerMode onPassengerModeActivated) {
        final EventType type = EventType.PASSENGER_MODE;

        handlers.get(type);
    }

    @Override
    public void onConfigChanged(int buildVersion, boolean saSAcceptsChanges, long sdkDataHash) {
        final EventType type = EventType.CONFIG_CHANGE;

        handlers.get(type);
    }

    @Override
    public void onTripStop(SdkEvents.TripStop onTripStopState) {
        final EventType type = EventType.TRIP_STOP;

        handlers.get(type);

    }
}
