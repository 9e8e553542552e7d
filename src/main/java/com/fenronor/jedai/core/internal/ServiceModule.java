package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Module behind ConfigStoreFactory. */
public final class ServiceModule {
    public final PlaceProcessor providePlaceProcessor(SystemTime systemTime, TripQueryService tripQueryService,
            LocationHistory locationHistory, ConfigStore configStore, EventParser eventParser, GeohashEncoder geohashEncoder) {
        return new PlaceProcessor(systemTime, tripQueryService, locationHistory, configStore, eventParser, geohashEncoder);
    }
}
