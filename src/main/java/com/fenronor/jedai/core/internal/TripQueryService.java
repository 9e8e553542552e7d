/*
 * Extends LocationsProvider with trip queries: a count by int value and FlightType with no time
 * window, clustered trips and trip lists for a start–end range, and a distance between two Points
 * within a range.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.LocationsProvider;
import com.fenronor.jedai.common.trip.TripModel;

import java.util.List;

public interface TripQueryService extends LocationsProvider {
    int countTrips(int value, FlightType flightType);

    List<ClusteredTrip> getClusteredTrips(long startTime, long endTime, int value);

    double getDistance(long startTime, long endTime, @NonNull Point from, @NonNull Point to);

    List<TripModel> getTrips(long startTime, long endTime);
}
