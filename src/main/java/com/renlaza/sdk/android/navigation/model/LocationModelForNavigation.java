/*
 * Navigation variant of LocationModel that applies the same state rules but filters fixes by time
 * before storing them.
 */
package com.renlaza.sdk.android.navigation.model;

import android.app.Application;
import android.location.Location;

import androidx.annotation.NonNull;

// Drops location fixes whose timestamp lies within 2 seconds of the last stored fix.
public class LocationModelForNavigation extends LocationModel {

    private static final String TAG = "LocationModelForNav";

    public LocationModelForNavigation(@NonNull Application application) {
        super(application);
    }

    @Override
    public void updateUserLocation(Location userLocation) {
        if (userLocation != null) {
            VariableState state = VariableState.LOADED;
            if (locationState.getValue() != null && !locationState.getValue().isLoading()) {
                if (locationHistory.isValid()) {
                    state = VariableState.CHANGED;
                }
            }
            // The time filter applies only between two CHANGED states, so the first fix after
            // LOADED or LOADING is always kept.
            if (state == VariableState.CHANGED && locationState.getValue() == VariableState.CHANGED) {
                Location lastFix = locationHistory.getFromEnd(1);
                // The gap is absolute, so earlier and later timestamps both count. A fix 1500 ms
                // off is dropped without touching history or state; one 2000 ms off is kept.
                if (Math.abs(userLocation.getTime() - lastFix.getTime()) < 2000) {
                    // reject location fix by old event timestamp
                    return;
                }
            }

            locationHistory.add(userLocation);
            locationState.setValue(state);
        }
    }
}
