package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WallpaperFactory implements Factory {
    private final Provider<WallpaperProvider<WallpaperKeys.Manifest>> wallpaperProvider;

    private final Provider<WallpaperProvider<WallpaperKeys.Settings>> settingsProvider;

    private WallpaperFactory(
            Provider<WallpaperProvider<WallpaperKeys.Manifest>> wallpaperProvider,
            Provider<WallpaperProvider<WallpaperKeys.Settings>> settingsProvider) {
        this.wallpaperProvider = wallpaperProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        return new Wallpaper(wallpaperProvider.get(), settingsProvider.get());
    }

    public static WallpaperFactory create(
            Provider<WallpaperProvider<WallpaperKeys.Manifest>> wallpaperProvider,
            Provider<WallpaperProvider<WallpaperKeys.Settings>> settingsProvider) {
        return new WallpaperFactory(wallpaperProvider, settingsProvider);
    }
}
