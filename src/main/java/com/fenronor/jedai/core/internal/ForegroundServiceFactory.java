/*
 * Dagger factory that builds a ForegroundServiceController from a Context and a SystemTime, each
 * taken from its own provider.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

public final class ForegroundServiceFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<Context> contextProvider;
    private final dagger.internal.Provider<SystemTime> timeProvider;

    private ForegroundServiceFactory(dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<SystemTime> timeProvider) {
        this.contextProvider = contextProvider;
        this.timeProvider = timeProvider;
    }

    public static ForegroundServiceFactory create(dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<SystemTime> timeProvider) {
        return new ForegroundServiceFactory(contextProvider, timeProvider);
    }

    @Override
    public Object get() {
        // Both providers are queried again on each call, and a new controller is created every
        // time; this factory caches nothing, so any sharing depends on the providers or on how the
        // factory is bound.
        return new ForegroundServiceController(contextProvider.get(), timeProvider.get());
    }
}
