package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ContinuationHandler on each get(), wrapping whatever ContinuationSource the
 * provider returns at that moment.
 */
public final class SuccessContinuation implements Factory {
    private final Provider<ContinuationSource> locationsProvider;

    private SuccessContinuation(Provider<ContinuationSource> locationsProvider) {
        this.locationsProvider = locationsProvider;
    }

    public static SuccessContinuation create(Provider<ContinuationSource> locationsProvider) {
        return new SuccessContinuation(locationsProvider);
    }

    @Override
    public Object get() {
        return new ContinuationHandler(this.locationsProvider.get());
    }
}
