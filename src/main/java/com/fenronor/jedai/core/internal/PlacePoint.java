package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Place point over the location history; built by {@link PlacePointFactory}. */
public final class PlacePoint {
    private final LocationHistory locationHistory;
    private final PlaceConfig config;

    public PlacePoint(LocationHistory locationHistory, PlaceConfig config) {
        this.locationHistory = locationHistory;
        this.config = config;
    }
}
