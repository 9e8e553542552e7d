package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QueryStringFactory implements Factory
{
    private final TimeRangeModule range;

    private final Provider<QueryStringSource> provider;

    private QueryStringFactory(TimeRangeModule range,
                               Provider<QueryStringSource> provider)
    {
        this.range = range;
        this.provider = provider;
    }

    public static QueryStringFactory create(TimeRangeModule range,
                                            Provider<QueryStringSource> provider)
    {
        return new QueryStringFactory(range, provider);
    }

    @Override
    public final Object get()
    {
        return Preconditions
                .checkNotNullFromProvides(
                        range.provideQueryString(this.provider.get()));
    }
}
