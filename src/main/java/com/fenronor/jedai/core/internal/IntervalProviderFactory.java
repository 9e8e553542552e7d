/*
 * Produces the value of IntervalModule.provideIntervalProvider, feeding it an IntervalDataSource
 * taken from the provider. The result is checked for null before it is returned.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IntervalProviderFactory implements Factory
{
    private final IntervalModule module;

    private final Provider<IntervalDataSource> provider;

    private IntervalProviderFactory(IntervalModule module,
                                    Provider<IntervalDataSource> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    public static IntervalProviderFactory create(IntervalModule module,
                                                 Provider<IntervalDataSource> provider)
    {
        return new IntervalProviderFactory(module, provider);
    }

    /**
     * Each call fetches a data source and asks the module again. A null result from the module
     * makes checkNotNullFromProvides throw instead of returning null.
     */
    @Override
    public final Object get()
    {
        return Preconditions
                .checkNotNullFromProvides(
                        module.provideIntervalProvider(this.provider.get()));
    }
}
