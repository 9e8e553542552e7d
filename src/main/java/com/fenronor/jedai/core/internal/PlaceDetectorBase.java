package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;

/**
 * Decides, for one detector configuration, whether a location fix is usable and how it relates to
 * a place. Subclasses add their own checks on top of {@link #acceptsLocation(Location)}.
 */
public abstract class PlaceDetectorBase<C extends BasePlaceDetectorConfig> {
    /** Fixes less accurate than this (metres) are not used for place detection. */
    private static final float MAX_ACCURACY_METERS = 100f;

    private final C config;
    private final String name;

    protected PlaceDetectorBase(@NonNull C config, @NonNull String name) {
        this.config = config;
        this.name = name;
    }

    @NonNull
    public final C getConfig() {
        return config;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    /** True for a fix whose accuracy is known and good enough. */
    public boolean acceptsLocation(@NonNull Location location) {
        return location.hasAccuracy() && location.getAccuracy() <= MAX_ACCURACY_METERS;
    }

    /** Whether the fix should be evaluated against the places. */
    public boolean shouldProcess(@NonNull Location location) {
        return acceptsLocation(location);
    }

    /** Presence of the fix at the place and its distance to it. */
    @NonNull
    public abstract Object evaluate(@NonNull Location location, @NonNull GeofencePlace place);
}
