package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClusteredTripsModule_ProvideClusteredTripsFactory implements Factory<ClusteredTrips<List<ActivityModel>>> {

    private final ClusteredTripsModule module;
    private final Provider<CountableEventStore> onCountableEvent;

    private ClusteredTripsModule_ProvideClusteredTripsFactory(ClusteredTripsModule module, Provider<CountableEventStore> onCountableEvent) {
        super();
        this.module = module;
        this.onCountableEvent = onCountableEvent;

    }

    public static ClusteredTripsModule_ProvideClusteredTripsFactory create(ClusteredTripsModule module, Provider<CountableEventStore> onCountableEvent) {
        return new ClusteredTripsModule_ProvideClusteredTripsFactory(module, onCountableEvent);
    }

    @Override public final ClusteredTrips<List<ActivityModel>> get() {
        return Preconditions.checkNotNullFromProvides(module.provideClusteredTrips(onCountableEvent.get()));
    }

}
