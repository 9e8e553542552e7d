package com.fenronor.jedai.core.internal;

/** Provides the graph's trips from the interval events. */
public interface TripSource {
    TripRepository provideTrips(IntervalEventSource source);
}
