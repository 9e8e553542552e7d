package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HomeChecker implements Factory {
    private final GeofenceModule geofence;

    private final Provider<HomeCheckSource> wallpaperProvider;

    private HomeChecker(GeofenceModule geofence, Provider<HomeCheckSource> wallpaperProvider) {
        this.geofence = geofence;
        this.wallpaperProvider = wallpaperProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                geofence.provideHomeCheck(wallpaperProvider.get()));
    }

    public static HomeChecker create(GeofenceModule geofence, Provider<HomeCheckSource> wallpaperProvider) {
        return new HomeChecker(geofence, wallpaperProvider);
    }
}
