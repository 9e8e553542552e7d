/*
 * Builds a DurationMillisCalculator from one DeviceProperties and one SystemTime, each taken from
 * the provider given to create.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DurationMillisFactory implements Factory
{
    private final Provider<DeviceProperties> propertiesProvider;

    private final Provider<SystemTime> timeProvider;

    private DurationMillisFactory(Provider<DeviceProperties> propertiesProvider,
                                  Provider<SystemTime> time)
    {
        this.propertiesProvider = propertiesProvider;
        this.timeProvider = time;
    }

    public static DurationMillisFactory create(Provider<DeviceProperties> propertiesProvider,
                                               Provider<SystemTime> time)
    {
        return new DurationMillisFactory(propertiesProvider, time);
    }

    /**
     * Nothing is cached here, so each call returns a new calculator. Whether the properties and
     * time objects are shared between calculators depends on the two providers.
     */
    @Override
    public final Object get()
    {
        final DeviceProperties properties = this.propertiesProvider.get();
        final SystemTime time = this.timeProvider.get();
        return new DurationMillisCalculator(properties, time);
    }
}
