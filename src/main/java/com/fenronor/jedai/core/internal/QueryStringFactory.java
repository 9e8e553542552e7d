/*
 * Produces the value of TimeRangeModule.provideQueryString, feeding it a QueryStringSource taken
 * from the provider. checkNotNullFromProvides makes a null result throw.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QueryStringFactory implements Factory
{
    private final TimeRangeModule module;

    private final Provider<QueryStringSource> provider;

    private QueryStringFactory(TimeRangeModule module,
                               Provider<QueryStringSource> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    public static QueryStringFactory create(TimeRangeModule module,
                                            Provider<QueryStringSource> provider)
    {
        return new QueryStringFactory(module, provider);
    }

    /**
     * Each call fetches a new source and asks the module again, and nothing is kept between calls.
     */
    @Override
    public final Object get()
    {
        return Preconditions
                .checkNotNullFromProvides(
                        module.provideQueryString(this.provider.get()));
    }
}
