package app.telemetry;

import com.mapbox.common.TelemetryUtils;
import com.mapbox.maps.module.MapTelemetry;

/**
 * Helper class for telemetry related checks.
 */
public final class TelemetryHelper {


    /**
     * Check if telemetry event collection is enabled.
     */
    public static boolean isCollectionEnabled(MapTelemetry telemetry) {
        // Reads the SDK-wide events collection state held by TelemetryUtils.
        return TelemetryUtils.getEventsCollectionState();
    }
}
