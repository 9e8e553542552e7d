package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Polygon over the location history; built by {@link LocationPolygon_Factory}. */
public final class LocationPolygon {
    private final LocationHistory locationHistory;

    public LocationPolygon(LocationHistory locationHistory) {
        this.locationHistory = locationHistory;
    }
}
