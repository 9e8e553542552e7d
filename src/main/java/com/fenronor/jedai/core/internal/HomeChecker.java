package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HomeChecker implements Factory {
    private final GeofenceModule module;

    private final Provider<HomeCheckSource> homeCheckSourceProvider;

    private HomeChecker(GeofenceModule module, Provider<HomeCheckSource> homeCheckSourceProvider) {
        this.module = module;
        this.homeCheckSourceProvider = homeCheckSourceProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                module.provideHomeCheck(homeCheckSourceProvider.get()));
    }

    public static HomeChecker create(GeofenceModule module, Provider<HomeCheckSource> homeCheckSourceProvider) {
        return new HomeChecker(module, homeCheckSourceProvider);
    }
}
