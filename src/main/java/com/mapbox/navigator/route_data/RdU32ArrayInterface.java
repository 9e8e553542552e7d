package com.mapbox.navigator.route_data;

/**
 * An immutable array of unsigned ints
 */

public interface RdU32ArrayInterface {
    /**
     * Size of the array
     */
    long size();
    /**
     * Get the unsigned int at the given position
     */
    int get(long index);
}
