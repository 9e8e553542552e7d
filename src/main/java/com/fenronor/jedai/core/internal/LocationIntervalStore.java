package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.location.Location;
import android.util.Pair;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Interface with main storing methods
 */
public interface LocationIntervalStore {

    long insert(@NotNull ContentValues sample);

    long insertLocation(
            long seqNumber,
            long intervalId,
            @NotNull String intervalType,
            float intervalConfidence
    );

    boolean update(@NotNull ContentValues values);

    @NotNull
    List<LocationInterval> getIntervalsBetween(
            long startTime,
            long endTime
    );

    Pair<Long, Location> getNearestLocation(
            long timeStamp,
            boolean future
    );

    @NotNull
    List<Pair<Long, Location>> getLocationPairs(
            long startTime,
            long endTime,
            boolean isPlayback
    );

    @NotNull
    List<Location> getLocations(
            long startTime,
            long endTime,
            Integer minIntervalId,
            String intervalType,
            float confidence
    );

    Location getLocation(long intervalId);

    @NotNull
    List<LocationInterval> getIntervals(
            long startTime,
            long endTime,
            String intervalType,
            boolean isPlayback
    );

    LocationInterval getIntervalById(long id);

    Pair<Long, Location> findLocation(String provider);
}
