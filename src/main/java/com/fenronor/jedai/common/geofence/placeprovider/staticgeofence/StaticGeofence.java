package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/** A place given by the app rather than detected; the shape is up to the subclass. */
@Keep
public abstract class StaticGeofence {
    private final String mName;

    protected StaticGeofence(@NonNull String name) {
        mName = name;
    }

    @NonNull
    public String getName() {
        return mName;
    }
}
