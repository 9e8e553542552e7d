/*
 * Passes updates to the superclass only when they are accurate and fresh, or once 15 seconds have
 * passed since the first update. reset restarts that window and puts the state back to LOADING.
 */
package com.renlaza.sdk.android.navigation.model;

import android.app.Application;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public class AccurateLocationModel extends LocationModel {

    private MutableLiveData<Long> firstUpdate;
    private final long MAX_CHECK_TIME = 15_000;
    private final int MIN_DESIRED_ACCURACY = 200; //meters
    private final long LOCATION_FRESHNESS = 60_000; //ms

    public AccurateLocationModel(@NonNull Application application) {
        super(application);
        firstUpdate = new MutableLiveData<>();
    }

    @Override
    public void updateUserLocation(Location location) {
        boolean isLocationAcceptable = locationIsAcceptable(location, System.currentTimeMillis());
        if (isLocationAcceptable) {
            super.updateUserLocation(location);
        }
    }

    private boolean locationIsAcceptable(Location location, long now) {
        long locationTime = location == null? now: location.getTime(); //if location is null, stay on LOADING

        // The first call starts the 15 s window, even when the location is null. reset clears it,
        // so the next call starts a new window.
        if (firstUpdate.getValue() == null) {
            firstUpdate.setValue(now); //first update
        }
        // For example, a 500 m fix on the first call at t=0 is rejected. A 500 m fix at t=16 s is
        // accepted because the window has run out. A null location is always rejected.
        return location != null &&(
                    (location.getAccuracy() <= MIN_DESIRED_ACCURACY
                    && now - location.getTime() < LOCATION_FRESHNESS)
                ||
                    now - firstUpdate.getValue() >= MAX_CHECK_TIME
                );
    }

    public void reset() {
        firstUpdate.setValue(null);
        locationState.setValue(VariableState.LOADING);
    }
}
