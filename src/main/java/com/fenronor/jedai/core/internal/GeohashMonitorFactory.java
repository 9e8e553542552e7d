package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeohashMonitorFactory implements Factory {

    private final Provider<TimerScheduler> canceledProvider;
    private final Provider<GeohashStore> clearGeohashProvider;
    private final Provider<GeohashResolver> getGeohashProvider;
    private final Provider<TimerHandle> timerHandleProvider;

    private GeohashMonitorFactory(Provider<TimerScheduler> canceledProvider, Provider<TimerHandle> timerHandleProvider,
                            Provider<GeohashStore> clearGeohashProvider, Provider<GeohashResolver> getGeohashProvider) {
        this.canceledProvider = canceledProvider;
        this.timerHandleProvider = timerHandleProvider;
        this.clearGeohashProvider = clearGeohashProvider;
        this.getGeohashProvider = getGeohashProvider;
    }

    public static GeohashMonitorFactory create(Provider<TimerScheduler> canceledProvider,
                                         Provider<TimerHandle> timerHandleProvider,
                                         Provider<GeohashStore> clearGeohashProvider,
                                         Provider<GeohashResolver> getGeohashProvider) {
        return new GeohashMonitorFactory(canceledProvider, timerHandleProvider, clearGeohashProvider, getGeohashProvider);
    }

    @Override
    public final Object get() {
        return new GeohashMonitor(canceledProvider.get(), timerHandleProvider.get(), clearGeohashProvider.get(), getGeohashProvider.get());
    }
}
