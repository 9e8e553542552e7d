package com.mapbox.navigator.route_data;

/**
 *
 * Contains arrays with annotations for each route segment.
 *
 */

public interface RdAnnotationInterface {
    /**
     *
     * Duration values.
     *
     */
    RdF64Array duration();
    /**
     *
     * Speed values.
     *
     */
    RdF64Array speed();
    /**
     *
     * Congestion values in leg.annotations.
     *
     */
    RdU32Array congestionNumeric();
    /**
     *
     * Congestion values in leg.annotations.
     *
     */
    RdCongestionLevelArray congestion();
    /**
     *
     * Distance along the route segment.
     *
     */
    RdF64Array distance();
    /**
     *
     * Max speed information.
     *
     */
    RdSpeedLimitAnnotationArray maxspeed();
}
