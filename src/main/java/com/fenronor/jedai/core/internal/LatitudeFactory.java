/*
 * Dagger factory that builds whatever LocationModule.provideLatitudeTracker returns, feeding it a
 * ContextSharedPrefsFactory and a LocationHistory taken from their providers. Instances come only
 * through create, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

public final class LatitudeFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private final LocationModule module;

    private LatitudeFactory(
            LocationModule module,
            dagger.internal.Provider<ContextSharedPrefsFactory> sharedPrefsFactoryProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider) {
        this.module = module;
        this.prefsFactoryProvider = sharedPrefsFactoryProvider;
        this.historyProvider = historyProvider;
    }

    @java.lang.Override
    public Object get(){
        // checkNotNullFromProvides throws if the module returns null, so get never hands out null;
        // each call asks the module again, and this class does no caching.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideLatitudeTracker(
                        prefsFactoryProvider.get(), historyProvider.get()
                )
        );
    }

    public static LatitudeFactory create(
            LocationModule module,
            dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider) {
        return new LatitudeFactory(module, prefsFactoryProvider, historyProvider);
    }
}
