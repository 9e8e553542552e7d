package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;

import org.jetbrains.annotations.NotNull;

/**
 * Entries are addressed by a string key plus an int index. The results of create and lookup are
 * not annotated non-null.
 */
public interface PoiStore {
    public long getId(@NotNull Poi poi);

    public int save(@NotNull String key, int index, @NotNull Poi poi);

    public Poi create(@NotNull String key, int index);

    public Poi lookup(@NotNull String key, int index);

    public boolean reset();
}
