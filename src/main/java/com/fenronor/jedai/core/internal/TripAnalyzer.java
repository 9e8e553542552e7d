/*
 * Trip queries: count trips matching an int value and FlightType in a start–end window, and list
 * TripModel objects, declared non-null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.trip.TripModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TripAnalyzer {
    int countTrips(int value, @NotNull FlightType flightType, long startTime, long endTime);

    @NotNull
    List<TripModel> getTrips(long startTime, long endTime);
}
