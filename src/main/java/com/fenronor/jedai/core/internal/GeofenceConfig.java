package com.fenronor.jedai.core.internal;

/** Dagger module of WorkLocationsFactory: provides the SystemServiceProvider as the WallpaperCleaner. */
public final class GeofenceConfig {
    public WallpaperCleaner<DatabaseDeleter.Manifest> provideWallpaperCleaner(SystemServiceProvider provider) {
        return provider;
    }
}
