package com.fenronor.jedai.core.internal;

public final class LongFactory implements dagger.internal.Factory {
    private final LocationModule latitudeSource;

    private final dagger.internal.Provider<BackgroundLocationLimitation> polygonProvider;

    private LongFactory(LocationModule latitudeSource, dagger.internal.Provider<BackgroundLocationLimitation> backgroundLocationLimitationProvider) {
        this.latitudeSource = latitudeSource;
        this.polygonProvider = backgroundLocationLimitationProvider;
    }

    @java.lang.Override
    public Object get(){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                latitudeSource.provideLongSetting(polygonProvider.get())
        );
    }

    public static LongFactory create(
            LocationModule latitudeSource, dagger.internal.Provider<BackgroundLocationLimitation> backgroundLocationLimitationProvider) {
        return new LongFactory(latitudeSource, backgroundLocationLimitationProvider);
    }
}
