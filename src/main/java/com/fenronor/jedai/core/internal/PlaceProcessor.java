package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Provided by ServiceModule; keeps the six dependencies it is built from. */
public final class PlaceProcessor {
    final SystemTime systemTime;
    final TripQueryService tripQueryService;
    final LocationHistory locationHistory;
    final ConfigStore configStore;
    final EventParser eventParser;
    final GeohashEncoder geohashEncoder;

    public PlaceProcessor(SystemTime systemTime, TripQueryService tripQueryService, LocationHistory locationHistory,
            ConfigStore configStore, EventParser eventParser, GeohashEncoder geohashEncoder) {
        this.systemTime = systemTime;
        this.tripQueryService = tripQueryService;
        this.locationHistory = locationHistory;
        this.configStore = configStore;
        this.eventParser = eventParser;
        this.geohashEncoder = geohashEncoder;
    }
}
