package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccumulatingSensorFactory implements Factory {
    private final BufferModule moduleField;

    private final Provider<CapacitySource> capacityProvider;

    private AccumulatingSensorFactory(BufferModule module,
                                      Provider<CapacitySource> capacityProvider) {
        moduleField = module;
        this.capacityProvider = capacityProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(moduleField.provideAccumulatingSensorSource(capacityProvider.get()));
    }

    public static AccumulatingSensorFactory create(BufferModule module,
                                                   Provider<CapacitySource> capacityProvider) {
        return new AccumulatingSensorFactory(module, capacityProvider);
    }
}
