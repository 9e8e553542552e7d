/*
 * Dagger factory that builds a new Places on each get() call, fetching a ContextSharedPrefsFactory
 * and a SystemTime from their providers at that moment rather than when the factory is created, so
 * each call gets whatever those providers supply then. The private constructor leaves create as
 * the only entry point.
 */
package com.fenronor.jedai.core.internal;

public final class PlacesFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<ContextSharedPrefsFactory> contextSharedPrefsFactoryProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

    private PlacesFactory(dagger.internal.Provider<ContextSharedPrefsFactory> contextSharedPrefsFactoryProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
        this.contextSharedPrefsFactoryProvider = contextSharedPrefsFactoryProvider;
        this.systemTimeProvider = systemTimeProvider;
    }

    public static PlacesFactory create(dagger.internal.Provider<ContextSharedPrefsFactory> contextSharedPrefsFactoryProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
        return new PlacesFactory(contextSharedPrefsFactoryProvider, systemTimeProvider);
    }

    @Override
    public final Object get() {
        return new Places(contextSharedPrefsFactoryProvider.get(), systemTimeProvider.get());
    }
}
