package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;

import java.util.Set;

/** The geofence places the device is currently inside. */
public interface GeofenceProvider {
    @NonNull
    Set<GeofencePlace> getCurrentGeofencePlaces();
}
