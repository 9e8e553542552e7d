package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Records places over the location history; built by {@link PlacesRecorder_Factory}. */
public final class PlacesRecorder {
    private final LocationHistory locationHistory;
    private final BrandIdStore brandIdStore;

    public PlacesRecorder(LocationHistory locationHistory, BrandIdStore brandIdStore) {
        this.locationHistory = locationHistory;
        this.brandIdStore = brandIdStore;
    }
}
