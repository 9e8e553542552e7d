/*
 * Dagger factory that builds a new _NetworkCall each time get() is called, from providers for the
 * database, the system time and the home-office cluster calculator. The static create() stores the
 * three providers without calling them, so nothing is resolved until get() runs.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkCallFactory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

    private final Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider;

    private NetworkCallFactory(Provider<DatabaseApi> apiProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider) {
        this.apiProvider = apiProvider;
        this.timeProvider = timeProvider;
        this.calculatorProvider = calculatorProvider;
    }

    public static NetworkCallFactory create(Provider<DatabaseApi> apiProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider) {
        return new NetworkCallFactory(apiProvider, timeProvider, calculatorProvider);
    }

    /**
     * Argument order is database, time, calculator, which differs from ClusterDataServiceFactory's order for the
     * same three types.
     */
    @Override
    public Object get() {
        // Each provider's get() runs on every call, so whether instances are shared between calls
        // depends on how those providers are scoped, not on this factory.
        return new _NetworkCall(this.apiProvider.get(), this.timeProvider.get(), this.calculatorProvider.get());
    }
}
