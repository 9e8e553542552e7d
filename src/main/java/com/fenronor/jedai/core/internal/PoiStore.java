package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stored points of interest: look-up by id, by type key or near a location, and versioned update/delete.
 */
public interface PoiStore {
    Poi getPoi(@NotNull String id);

    @NotNull
    List<Poi> getNearby(@NotNull Location location, double distance, @NotNull String type);

    int updatePoi(@NotNull String id, int version, @NotNull Poi updated);

    @NotNull
    List<Poi> getByKey(@NotNull String key);

    long insertPoi(@NotNull Poi poi);

    boolean deletePoi(@NotNull String id, int version);
}
