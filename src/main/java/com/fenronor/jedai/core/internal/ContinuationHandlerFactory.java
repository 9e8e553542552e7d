package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ContinuationHandler on each get(), wrapping whatever ContinuationSource the
 * provider returns at that moment.
 */
public final class ContinuationHandlerFactory implements Factory {
    private final Provider<ContinuationSource> continuationSourceProvider;

    private ContinuationHandlerFactory(Provider<ContinuationSource> continuationSourceProvider) {
        this.continuationSourceProvider = continuationSourceProvider;
    }

    public static ContinuationHandlerFactory create(Provider<ContinuationSource> continuationSourceProvider) {
        return new ContinuationHandlerFactory(continuationSourceProvider);
    }

    @Override
    public Object get() {
        return new ContinuationHandler(this.continuationSourceProvider.get());
    }
}
