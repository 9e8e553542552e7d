/*
 * Dagger factory that assembles a FusedLocationProviderApi from a cache directory, the network
 * call factory, system time, a debug event collector and a shared-preferences factory. The static
 * create method stores the five providers unchanged through the private constructor, and get
 * resolves all five at call time and passes them positionally, so their order here must match the
 * FusedLocationProviderApi constructor. Each get call returns a new instance; sharing of the
 * underlying dependencies is decided by the providers' own scoping.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FusedLocationProviderApiFactory implements Factory {
    private final Provider<CacheDirectory> dirProvider;
    private final Provider<FenronorNetworkCallFactory> networkFactoryProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<DebugEventCollector> collectorProvider;
    private final Provider<ISharedPreferencesFactory> prefsFactoryProvider;

    private FusedLocationProviderApiFactory(Provider<CacheDirectory> dir, Provider<FenronorNetworkCallFactory> networkCallFactory, Provider<SystemTime> systemTime, Provider<DebugEventCollector> debugEventCollector, Provider<ISharedPreferencesFactory> sharedPreferencesFactory) {
        this.dirProvider = dir;
        this.networkFactoryProvider = networkCallFactory;
        this.timeProvider = systemTime;
        this.collectorProvider = debugEventCollector;
        this.prefsFactoryProvider = sharedPreferencesFactory;
    }

    public static FusedLocationProviderApiFactory create(Provider<CacheDirectory> cacheDirProvider, Provider<FenronorNetworkCallFactory> networkCallFactory, Provider<SystemTime> systemTime, Provider<DebugEventCollector> collector, Provider<ISharedPreferencesFactory> sharedPreferencesFactory) {
        return new FusedLocationProviderApiFactory(cacheDirProvider, networkCallFactory, systemTime, collector, sharedPreferencesFactory);
    }

    @Override
    public final Object get() {
        return new FusedLocationProviderApi(this.dirProvider.get(), this.networkFactoryProvider.get(), this.timeProvider.get(), this.collectorProvider.get(), this.prefsFactoryProvider.get());
    }
}
