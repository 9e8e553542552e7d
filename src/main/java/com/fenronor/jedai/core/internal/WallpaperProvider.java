package com.fenronor.jedai.core.internal;

/** A provider bound under the key type K; its users read no members of it. */
public interface WallpaperProvider<K> {
}
