package com.fenronor.jedai.core.internal;

/** The provider GeofenceConfig supplies as the WallpaperCleaner. */
public interface SystemServiceProvider extends WallpaperCleaner<DatabaseDeleter.Manifest> {
}
