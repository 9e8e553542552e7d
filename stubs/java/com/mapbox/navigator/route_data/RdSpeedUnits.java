// Stand-in for the (unserved) Mapbox navigator package com.mapbox.navigator.route_data: units of a
// speed limit annotation.
package com.mapbox.navigator.route_data;

public enum RdSpeedUnits {
    NONE,
    KILOMETRES_PER_HOUR,
    MILES_PER_HOUR
}
