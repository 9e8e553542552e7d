package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WallpaperFactory implements Factory {
    private final Provider<WallpaperProvider<WallpaperKeys.Manifest>> manifestProvider;

    private final Provider<WallpaperProvider<WallpaperKeys.Settings>> settingsProvider;

    private WallpaperFactory(
            Provider<WallpaperProvider<WallpaperKeys.Manifest>> manifestProvider,
            Provider<WallpaperProvider<WallpaperKeys.Settings>> settingsProvider) {
        this.manifestProvider = manifestProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        return new Wallpaper(manifestProvider.get(), settingsProvider.get());
    }

    public static WallpaperFactory create(
            Provider<WallpaperProvider<WallpaperKeys.Manifest>> manifestProvider,
            Provider<WallpaperProvider<WallpaperKeys.Settings>> settingsProvider) {
        return new WallpaperFactory(manifestProvider, settingsProvider);
    }
}
