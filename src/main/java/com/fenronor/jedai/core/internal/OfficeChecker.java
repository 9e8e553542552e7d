package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OfficeChecker implements Factory {
    private final GeofenceModule geofence;

    private final Provider<OfficeCheckSource> stopServiceProvider;

    private OfficeChecker(GeofenceModule geofence, Provider<OfficeCheckSource> stopServiceProvider) {
        this.geofence = geofence;
        this.stopServiceProvider = stopServiceProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                geofence.provideOfficeCheck(stopServiceProvider.get()));
    }

    public static OfficeChecker create(GeofenceModule geofence, Provider<OfficeCheckSource> stopServiceProvider) {
        return new OfficeChecker(geofence, stopServiceProvider);
    }
}
