package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClusteredTripsFactory implements Factory<ClusteredTrips<List<ActivityModel>>> {

    private final ClusteredTripsModule start;
    private final Provider<CountableEventStore> onCountableEvent;

    private ClusteredTripsFactory(ClusteredTripsModule start, Provider<CountableEventStore> onCountableEvent) {
        super();
        this.start = start;
        this.onCountableEvent = onCountableEvent;

    }

    public static ClusteredTripsFactory create(ClusteredTripsModule start, Provider<CountableEventStore> onCountableEvent) {
        return new ClusteredTripsFactory(start, onCountableEvent);
    }

    @Override public final ClusteredTrips<List<ActivityModel>> get() {
        return Preconditions.checkNotNullFromProvides(start.provideClusteredTrips(onCountableEvent.get()));
    }

}
