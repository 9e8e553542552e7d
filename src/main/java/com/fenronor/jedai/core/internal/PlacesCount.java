package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Built by PlacesCountFactory; keeps the five dependencies in argument order. */
public final class PlacesCount {
    final ReadableDatabase database;
    final LocationHistory locationHistory;
    final ClockSource clock;
    final PersonalPoiManager personalPoiManager;
    final SdkConfig sdkConfig;

    public PlacesCount(ReadableDatabase database, LocationHistory locationHistory, ClockSource clock,
            PersonalPoiManager personalPoiManager, SdkConfig sdkConfig) {
        this.database = database;
        this.locationHistory = locationHistory;
        this.clock = clock;
        this.personalPoiManager = personalPoiManager;
        this.sdkConfig = sdkConfig;
    }
}
