package com.fenronor.jedai.core.internal;

import android.location.Location;

/** Latest location and step readings seen by the sensor sources that share it. */
public class Capacity implements LocationRecorder, CapacityManager {
    private Location lastLocation;
    private Location lastLoggedLocation;
    private int steps;

    @Override
    public synchronized void flushLocation(Location location) {
        lastLocation = location;
    }

    @Override
    public synchronized void logLocation(Location location) {
        lastLoggedLocation = location;
    }

    public synchronized void updateSteps(int steps) {
        this.steps = steps;
    }

    public synchronized Location getLastLocation() {
        return lastLoggedLocation != null ? lastLoggedLocation : lastLocation;
    }

    public synchronized int getSteps() {
        return steps;
    }
}
