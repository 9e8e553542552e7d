/*
 * Dagger factory: each get() takes a new IntervalEventSource from its provider and returns
 * tripsSource.provideTrips of it, throwing NullPointerException if that call yields null.
 */
package com.fenronor.jedai.core.internal;

public final class ClusteredTripsFactory implements dagger.internal.Factory {
    private final TripSource tripsSource;

    private final dagger.internal.Provider<IntervalEventSource> intervalEventProvider;

    private ClusteredTripsFactory(TripSource tripsSource, dagger.internal.Provider<IntervalEventSource> intervalEventProvider) {
        this.tripsSource = tripsSource;
        this.intervalEventProvider = intervalEventProvider;
    }

    @Override
    public final Object get() {
        // The provider is read on every call, so each produced value is built from a separately
        // obtained IntervalEventSource.
        return dagger.internal.Preconditions.checkNotNullFromProvides(tripsSource.provideTrips(intervalEventProvider.get()));
    }

    public static ClusteredTripsFactory create(TripSource tripsSource, dagger.internal.Provider<IntervalEventSource> intervalEventProvider) {
        return new ClusteredTripsFactory(tripsSource, intervalEventProvider);
    }
}
