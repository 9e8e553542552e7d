/*
 * Builds the home check for dependency injection. get pulls a HomeCheckSource from its provider
 * and passes it to the module's provideHomeCheck.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofenceModule_ProvideHomeCheckFactory implements Factory {
    private final GeofenceModule module;

    private final Provider<HomeCheckSource> homeCheckSourceProvider;

    private GeofenceModule_ProvideHomeCheckFactory(GeofenceModule module, Provider<HomeCheckSource> homeCheckSourceProvider) {
        this.module = module;
        this.homeCheckSourceProvider = homeCheckSourceProvider;
    }

    @Override
    public final Object get() {
        // A null result from the module makes checkNotNullFromProvides throw instead of returning
        // null.
        return Preconditions.checkNotNullFromProvides(
                module.provideHomeCheck(homeCheckSourceProvider.get()));
    }

    public static GeofenceModule_ProvideHomeCheckFactory create(GeofenceModule module, Provider<HomeCheckSource> homeCheckSourceProvider) {
        return new GeofenceModule_ProvideHomeCheckFactory(module, homeCheckSourceProvider);
    }
}
