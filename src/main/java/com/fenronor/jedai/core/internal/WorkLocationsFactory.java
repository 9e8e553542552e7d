/*
 * Supplies what GeofenceConfig.provideWallpaperCleaner returns: the GeofenceConfig module is fixed
 * when create runs, and each get() fetches a SystemServiceProvider and passes it in. A null result
 * makes checkNotNullFromProvides throw instead of reaching the consumer.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkLocationsFactory implements Factory {
    private final GeofenceConfig geofence;
    private final Provider<SystemServiceProvider> serviceProvider;

    private WorkLocationsFactory(GeofenceConfig geofence, Provider<SystemServiceProvider> serviceProvider) {
        this.geofence = geofence;
        this.serviceProvider = serviceProvider;
    }

    public static WorkLocationsFactory create(GeofenceConfig geofence, Provider<SystemServiceProvider> serviceProvider) {
        return new WorkLocationsFactory(geofence, serviceProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(this.geofence.provideWallpaperCleaner(this.serviceProvider.get()));
    }
}
