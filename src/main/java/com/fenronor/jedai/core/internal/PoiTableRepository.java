package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PoiTableRepository {
    @NotNull
    List<Poi> findAll(@NotNull String table);

    long insert(@NotNull Poi poi);

    @NotNull
    List<Poi> findNearby(@NotNull Location location, double radius, @NotNull String table);


    int update(@NotNull String id, int timestamp, @NotNull Poi poi);

    Poi find(@NotNull String table);

    boolean remove(@NotNull String id, int timestamp);

}
