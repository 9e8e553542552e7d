package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrimaryOfficeFactory implements Factory
{
    private final GeofenceModule geofence;

    private final Provider<OfficeDataSource> provider;

    private PrimaryOfficeFactory(GeofenceModule geofence,
                                 Provider<OfficeDataSource> provider)
    {
        this.geofence = geofence;
        this.provider = provider;
    }

    public static PrimaryOfficeFactory create(GeofenceModule geofence,
                                              Provider<OfficeDataSource> provider)
    {
        return new PrimaryOfficeFactory(geofence, provider);
    }

    @Override
    public final Object get()
    {
        return Preconditions
                .checkNotNullFromProvides(
                        geofence.providePrimaryOffice(this.provider.get()));
    }
}
