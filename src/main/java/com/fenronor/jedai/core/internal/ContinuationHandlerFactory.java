package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ContinuationHandler on each get(), wrapping whatever ContinuationSource the
 * provider returns at that moment.
 */
public final class ContinuationHandlerFactory implements Factory {
    private final Provider<ContinuationSource> locationsProvider;

    private ContinuationHandlerFactory(Provider<ContinuationSource> locationsProvider) {
        this.locationsProvider = locationsProvider;
    }

    public static ContinuationHandlerFactory create(Provider<ContinuationSource> locationsProvider) {
        return new ContinuationHandlerFactory(locationsProvider);
    }

    @Override
    public Object get() {
        return new ContinuationHandler(this.locationsProvider.get());
    }
}
