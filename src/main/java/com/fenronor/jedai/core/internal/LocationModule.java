package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Location bindings of the graph. */
public final class LocationModule {
    public LatitudeTracker provideLatitudeTracker(ContextSharedPrefsFactory sharedPrefsFactory, LocationHistory locationHistory) {
        return new LatitudeTracker(sharedPrefsFactory, locationHistory);
    }

    public GeohashIndex provideGeohashIndex(PlacesRepository places) {
        return places;
    }

    public Setting<Long> provideLongSetting(BackgroundLocationLimitation limitation) {
        return limitation;
    }

    public GeofenceManager provideGeofenceManager(GeofenceSettingsProvider settings) {
        return settings;
    }

    /** A new, not yet started, handler thread for the location work. */
    public android.os.HandlerThread handlerThread() {
        return new android.os.HandlerThread(LocationModule.class.getSimpleName());
    }
}
