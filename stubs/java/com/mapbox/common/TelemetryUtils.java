// Stand-in for the (unserved) Mapbox Common package com.mapbox.common: telemetry state.
package com.mapbox.common;

public final class TelemetryUtils {
    private TelemetryUtils() {}

    /** The stand-ins collect and send no telemetry events. */
    public static boolean getEventsCollectionState() {
        return false;
    }
}
