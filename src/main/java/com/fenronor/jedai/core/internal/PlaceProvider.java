package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/** A source of places, configured by {@code T}, that answers for a box given by two corners. */
public interface PlaceProvider<T> {
    @NonNull
    List<GeofencePlace> findPlaces(@NonNull Point northEast, @NonNull Point southWest);

    /** The places around a location. */
    @NonNull
    List<GeofencePlace> getPlacesNear(@NonNull Location location);

    void prepare();

    void release();
}
