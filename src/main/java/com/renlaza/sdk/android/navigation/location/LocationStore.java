/*
 * Contract for a holder of the user's location: it takes location updates, exposes the current
 * location and a loading state as LiveData, and gives a bearing for a location.
 */
package com.renlaza.sdk.android.navigation.location;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.renlaza.sdk.android.navigation.model.VariableState;

public interface LocationStore {

    void updateUserLocation(Location location);

    MutableLiveData<Location> getUserLocation();

    MutableLiveData<VariableState> getLocationState();

    int calculateBearing(Location location);
}
