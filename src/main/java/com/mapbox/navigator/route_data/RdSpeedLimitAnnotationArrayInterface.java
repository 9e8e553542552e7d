package com.mapbox.navigator.route_data;

/**
 * An immutable array of speed limit annotations
 */

public interface RdSpeedLimitAnnotationArrayInterface {
    /**
     * Size of the array
     */
    long size();
    /**
     * Get the annotation at the given position
     */
    RdSpeedLimitAnnotation getSpeedLimitAnnotation(long index);
}
