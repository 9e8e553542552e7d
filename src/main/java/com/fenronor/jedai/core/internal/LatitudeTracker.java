package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Built by LocationModule.provideLatitudeTracker from the shared-preferences factory and the location history. */
public final class LatitudeTracker {
    private final ContextSharedPrefsFactory sharedPrefsFactory;
    private final LocationHistory locationHistory;

    public LatitudeTracker(ContextSharedPrefsFactory sharedPrefsFactory, LocationHistory locationHistory) {
        this.sharedPrefsFactory = sharedPrefsFactory;
        this.locationHistory = locationHistory;
    }
}
