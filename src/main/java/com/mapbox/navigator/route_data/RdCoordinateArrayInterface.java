package com.mapbox.navigator.route_data;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Point;

/**
 * An immutable array of coordinates
 */

public interface RdCoordinateArrayInterface {
    /**
     * Size of the array
     */
    long size();
    /**
     * Get the coordinate at the given position
     */
    @NonNull Point get(long index);
}
