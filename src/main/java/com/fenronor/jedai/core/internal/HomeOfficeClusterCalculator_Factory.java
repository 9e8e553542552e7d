/*
 * A Dagger factory for HomeOfficeClusterCalculator. It fetches the DatabaseApi from its provider
 * on each get call and wraps it in a new calculator.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeOfficeClusterCalculator_Factory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private HomeOfficeClusterCalculator_Factory(Provider<DatabaseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static HomeOfficeClusterCalculator_Factory create(Provider<DatabaseApi> apiProvider) {
        return new HomeOfficeClusterCalculator_Factory(apiProvider);
    }

    @Override
    public final Object get() {
        // Because the provider is read inside get rather than in the constructor, the database API
        // is resolved lazily, only when a calculator is actually requested.
        return new HomeOfficeClusterCalculator(this.apiProvider.get());
    }
}
