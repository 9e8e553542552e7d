/*
 * Abstract base for place providers that keeps the config in a public final field and leaves each
 * subclass to return the places inside the box spanned by the northEast and southWest corners.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;

public abstract class PlaceFinder<T extends BasePlaceProviderConfig> implements PlaceProvider<T> {

    public final T config;

    public PlaceFinder(@NonNull T config) {
        this.config = config;
    }

    @NonNull
    public abstract List<GeofencePlace> findPlaces(@NonNull Point northEast, @NonNull Point southWest);
}
