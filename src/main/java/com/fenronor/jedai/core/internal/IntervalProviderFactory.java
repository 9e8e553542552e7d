package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IntervalProviderFactory implements Factory
{
    private final IntervalModule latitude;

    private final Provider<IntervalDataSource> provider;

    private IntervalProviderFactory(IntervalModule latitude,
                                    Provider<IntervalDataSource> provider)
    {
        this.latitude = latitude;
        this.provider = provider;
    }

    public static IntervalProviderFactory create(IntervalModule latitude,
                                                 Provider<IntervalDataSource> provider)
    {
        return new IntervalProviderFactory(latitude, provider);
    }

    @Override
    public final Object get()
    {
        return Preconditions
                .checkNotNullFromProvides(
                        latitude.provideIntervalProvider(this.provider.get()));
    }
}
