package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

/** Binds the countable-event store as the clustered trips. */
public final class ClusteredTripsModule {
    public ClusteredTrips<List<ActivityModel>> provideClusteredTrips(CountableEventStore store) {
        return store;
    }
}
