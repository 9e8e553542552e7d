package com.fenronor.jedai.common.geofence;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

/**
 * Entering or leaving a geofence. {@link #getGeofenceIdentifier()} is the detector config's
 * identifier ("campaign+rule+provider" for campaign geofences).
 */
@Keep
public class GeofenceEvent extends JedAIEvent {
    /** Type bit of geofence enter events. */
    public static final long TYPE_GEOFENCE_ENTER = 4L;
    /** Type bit of geofence exit events. */
    public static final long TYPE_GEOFENCE_EXIT = 8L;

    private final String geofenceIdentifier;
    private final GeofencePlace place;
    private final double distance;
    private final boolean enter;

    public GeofenceEvent(long timestamp, String geofenceIdentifier, Point location, GeofencePlace place,
                         double distance, boolean enter, long lastRawGpsTimestamp) {
        super(timestamp, location, lastRawGpsTimestamp, enter ? TYPE_GEOFENCE_ENTER : TYPE_GEOFENCE_EXIT);
        this.geofenceIdentifier = geofenceIdentifier;
        this.place = place;
        this.distance = distance;
        this.enter = enter;
    }

    public String getGeofenceIdentifier() {
        return geofenceIdentifier;
    }

    /** The place whose geofence was crossed; may be null. */
    public GeofencePlace getPlace() {
        return place;
    }

    /** Distance in meters from the place when the event was detected. */
    public double getDistance() {
        return distance;
    }

    public boolean isEnter() {
        return enter;
    }
}
