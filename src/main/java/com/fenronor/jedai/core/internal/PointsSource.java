/*
 * Returns the point entries between a start time and an end time; the returned list is declared
 * non-null.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.List;

public interface PointsSource {
    @NonNull
    List<PointEntry> getPointsBetween(long start, long end);
}
