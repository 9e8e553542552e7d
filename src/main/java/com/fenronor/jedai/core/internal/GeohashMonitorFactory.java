/*
 * Builds a GeohashMonitor for dependency injection from four providers: timer scheduler, timer
 * handle, geohash store and geohash resolver. Each get() resolves every provider once and
 * constructs a new GeohashMonitor, so this factory keeps no instance between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeohashMonitorFactory implements Factory {

    private final Provider<TimerScheduler> timerSchedulerProvider;
    private final Provider<GeohashStore> geohashStoreProvider;
    private final Provider<GeohashResolver> geohashResolverProvider;
    private final Provider<TimerHandle> timerHandleProvider;

    /**
     * The parameters come in the order scheduler, handle, store, resolver, which differs from the
     * order the fields are declared in. create and get() depend on this order, so any reordering
     * must match the GeohashMonitor constructor.
     */
    private GeohashMonitorFactory(Provider<TimerScheduler> timerSchedulerProvider, Provider<TimerHandle> timerHandleProvider,
                            Provider<GeohashStore> geohashStoreProvider, Provider<GeohashResolver> geohashResolverProvider) {
        this.timerSchedulerProvider = timerSchedulerProvider;
        this.timerHandleProvider = timerHandleProvider;
        this.geohashStoreProvider = geohashStoreProvider;
        this.geohashResolverProvider = geohashResolverProvider;
    }

    public static GeohashMonitorFactory create(Provider<TimerScheduler> timerSchedulerProvider,
                                         Provider<TimerHandle> timerHandleProvider,
                                         Provider<GeohashStore> geohashStoreProvider,
                                         Provider<GeohashResolver> geohashResolverProvider) {
        return new GeohashMonitorFactory(timerSchedulerProvider, timerHandleProvider, geohashStoreProvider, geohashResolverProvider);
    }

    @Override
    public final Object get() {
        return new GeohashMonitor(timerSchedulerProvider.get(), timerHandleProvider.get(), geohashStoreProvider.get(), geohashResolverProvider.get());
    }
}
