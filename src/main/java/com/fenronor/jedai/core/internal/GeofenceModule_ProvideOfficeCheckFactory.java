/*
 * Builds the office check for dependency injection. get pulls an OfficeCheckSource from its
 * provider and passes it to the module's provideOfficeCheck.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofenceModule_ProvideOfficeCheckFactory implements Factory {
    private final GeofenceModule module;

    private final Provider<OfficeCheckSource> officeCheckSourceProvider;

    private GeofenceModule_ProvideOfficeCheckFactory(GeofenceModule module, Provider<OfficeCheckSource> officeCheckSourceProvider) {
        this.module = module;
        this.officeCheckSourceProvider = officeCheckSourceProvider;
    }

    @Override
    public final Object get() {
        // Each call asks the provider for a source again. A null result from the module is
        // rejected by checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(
                module.provideOfficeCheck(officeCheckSourceProvider.get()));
    }

    public static GeofenceModule_ProvideOfficeCheckFactory create(GeofenceModule module, Provider<OfficeCheckSource> officeCheckSourceProvider) {
        return new GeofenceModule_ProvideOfficeCheckFactory(module, officeCheckSourceProvider);
    }
}
