/*
 * A contract for finding geofence places near a location, with start and stop framing the finder's
 * active period. findPlaces is annotated to take and return non-null values.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;

import java.util.List;

public interface GeofencePlaceFinder<T> {
    @NonNull
    List<GeofencePlace> findPlaces(@NonNull Location location);

    void start();

    void stop();
}
