/*
 * Dagger factory that builds a new ClusterDataService each time get() is called, from three
 * providers: the database, the home-office cluster calculator and the system time. create() only
 * stores the providers, so nothing is resolved until get() runs.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClusterDataServiceFactory implements Factory {
    private final Provider<DatabaseApi> dbProvider;

    private final Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider;

    private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

    private ClusterDataServiceFactory(Provider<DatabaseApi> dbProvider, Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
        this.dbProvider = dbProvider;
        this.calculatorProvider = calculatorProvider;
        this.timeProvider = timeProvider;
    }

    public static ClusterDataServiceFactory create(Provider<DatabaseApi> dbProvider, Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
        return new ClusterDataServiceFactory(dbProvider, calculatorProvider, timeProvider);
    }

    /**
     * Calls each provider on every call and passes the results in database, calculator, time
     * order, which must follow ClusterDataService's constructor.
     */
    @Override
    public Object get() {
        return new ClusterDataService(this.dbProvider.get(), this.calculatorProvider.get(), this.timeProvider.get());
    }
}
