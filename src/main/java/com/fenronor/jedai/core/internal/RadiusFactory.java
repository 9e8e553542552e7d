package com.fenronor.jedai.core.internal;

public final class RadiusFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<GeofenceSettingsProvider> mergePolygonProvider;

    private final LocationModule latitudeSource;

    private RadiusFactory(LocationModule latitudeSource, dagger.internal.Provider<GeofenceSettingsProvider> geofenceSettingsProviderProvider) {
        this.latitudeSource = latitudeSource;
        this.mergePolygonProvider = geofenceSettingsProviderProvider;
    }

    @java.lang.Override
    public Object get(){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                latitudeSource.provideGeofenceManager(mergePolygonProvider.get())
        );
    }

    public static RadiusFactory create(
            LocationModule latitudeSource, dagger.internal.Provider<GeofenceSettingsProvider> geofenceSettingsProviderProvider) {
        return new RadiusFactory(latitudeSource, geofenceSettingsProviderProvider);
    }
}
