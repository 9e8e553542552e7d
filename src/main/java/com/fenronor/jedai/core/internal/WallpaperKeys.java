package com.fenronor.jedai.core.internal;

/** Type keys that tell the wallpaper providers apart. */
public final class WallpaperKeys {
    private WallpaperKeys() {
    }

    /** Key of the provider that reads the manifest. */
    public interface Manifest {
    }

    /** Key of the provider that reads the settings. */
    public interface Settings {
    }
}
