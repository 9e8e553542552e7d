package com.fenronor.jedai.core.internal;

public final class LatitudeFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private final LocationModule latitudeSource;

    private LatitudeFactory(
            LocationModule latitudeSource,
            dagger.internal.Provider<ContextSharedPrefsFactory> sharedPrefsFactoryProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider) {
        this.latitudeSource = latitudeSource;
        this.prefsFactoryProvider = sharedPrefsFactoryProvider;
        this.historyProvider = historyProvider;
    }

    @java.lang.Override
    public Object get(){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                latitudeSource.provideLatitudeTracker(
                        prefsFactoryProvider.get(), historyProvider.get()
                )
        );
    }

    public static LatitudeFactory create(
            LocationModule latitudeSource,
            dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider) {
        return new LatitudeFactory(latitudeSource, prefsFactoryProvider, historyProvider);
    }
}
