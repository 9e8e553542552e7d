package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

/** Provides the platform LocationManager. */
public class LocationManagerModule {
    public LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
