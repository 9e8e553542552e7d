package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds PersonalPoiManagerImpl instances, one new object per get call, whatever the class name suggests.
 */
public final class ErrorDialogFragmentFactory implements Factory {
    private final Provider<PoiStore> poiStoreProvider;
    private final Provider<ClusterStorage> storageProvider;
    private final Provider<HomeOfficeClusterCalculator> calculatorProvider;
    private final Provider<SystemTime> timeProvider;

    private ErrorDialogFragmentFactory(Provider<PoiStore> poiStoreProvider, Provider<ClusterStorage> storageProvider, Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> timeProvider) {
        this.poiStoreProvider = poiStoreProvider;
        this.storageProvider = storageProvider;
        this.calculatorProvider = calculatorProvider;
        this.timeProvider = timeProvider;
    }

    public static ErrorDialogFragmentFactory create(Provider<PoiStore> poiStoreProvider, Provider<ClusterStorage> storageProvider, Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> timeProvider) {
        return new ErrorDialogFragmentFactory(poiStoreProvider, storageProvider, calculatorProvider, timeProvider);
    }

    @Override
    public final Object get() {
        // Dependencies are resolved each call in the order POI store, cluster storage, home and
        // office calculator, system time; this order must match PersonalPoiManagerImpl's constructor.
        return new PersonalPoiManagerImpl(this.poiStoreProvider.get(), this.storageProvider.get(), this.calculatorProvider.get(), this.timeProvider.get());
    }
}
