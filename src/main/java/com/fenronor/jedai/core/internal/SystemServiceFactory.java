/*
 * Dagger factory that combines an AppContext and a SystemTime, each taken from its own provider on
 * every get() call, into a new SystemServiceAccessor.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemServiceFactory implements Factory {

    private final Provider<AppContext> contextProvider;
    private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

    private SystemServiceFactory(Provider<AppContext> contextProvider,
                                 Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
        this.contextProvider = contextProvider;
        this.timeProvider = timeProvider;
    }

    public static SystemServiceFactory create(Provider<AppContext> contextProvider,
                                              Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
        return new SystemServiceFactory(contextProvider, timeProvider);
    }

    @Override
    public final Object get() {
        // The context is fetched before the time, and both go to the accessor's constructor in
        // that order. The providers decide whether repeated calls share the same instances.
        AppContext appContext = contextProvider.get();
        com.fenronor.jedai.core.common.SystemTime time = timeProvider.get();
        return new SystemServiceAccessor(appContext, time);
    }
}
