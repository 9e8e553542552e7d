/*
 * Dagger factory that asks LocationModule.provideGeofenceManager for an instance configured by the
 * GeofenceSettingsProvider. The module is called again on every get.
 */
package com.fenronor.jedai.core.internal;

public final class RadiusFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<GeofenceSettingsProvider> geofenceSettingsProviderProvider;

    private final LocationModule module;

    private RadiusFactory(LocationModule module, dagger.internal.Provider<GeofenceSettingsProvider> geofenceSettingsProviderProvider) {
        this.module = module;
        this.geofenceSettingsProviderProvider = geofenceSettingsProviderProvider;
    }

    @java.lang.Override
    public Object get(){
        // A null from the module throws rather than being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideGeofenceManager(geofenceSettingsProviderProvider.get())
        );
    }

    public static RadiusFactory create(
            LocationModule module, dagger.internal.Provider<GeofenceSettingsProvider> geofenceSettingsProviderProvider) {
        return new RadiusFactory(module, geofenceSettingsProviderProvider);
    }
}
