/*
 * Produces the value of GeofenceModule.providePrimaryOffice, feeding it an OfficeDataSource taken
 * from the provider. The result is checked for null before it is returned.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrimaryOfficeFactory implements Factory
{
    private final GeofenceModule module;

    private final Provider<OfficeDataSource> provider;

    private PrimaryOfficeFactory(GeofenceModule module,
                                 Provider<OfficeDataSource> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    public static PrimaryOfficeFactory create(GeofenceModule module,
                                              Provider<OfficeDataSource> provider)
    {
        return new PrimaryOfficeFactory(module, provider);
    }

    /**
     * Nothing is cached, so every call fetches a data source and asks the module again. A null
     * module result throws instead of being returned.
     */
    @Override
    public final Object get()
    {
        return Preconditions
                .checkNotNullFromProvides(
                        module.providePrimaryOffice(this.provider.get()));
    }
}
