package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class Wallpaper {
    private final WallpaperProvider<WallpaperKeys.Manifest> manifestProvider;
    private final WallpaperProvider<WallpaperKeys.Settings> settingsProvider;

    public Wallpaper(WallpaperProvider<WallpaperKeys.Manifest> manifestProvider, WallpaperProvider<WallpaperKeys.Settings> settingsProvider) {
        this.manifestProvider = manifestProvider;
        this.settingsProvider = settingsProvider;
    }
}
