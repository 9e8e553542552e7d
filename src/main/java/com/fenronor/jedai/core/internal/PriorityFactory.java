/*
 * Dagger factory that builds a PriorityHandler from a DatabaseHelper, a BleUsability and a
 * SystemTime, each fetched from its own provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The constructor is private, so create is the only way to get an instance. It stores the three
 * providers as given.
 */
public final class PriorityFactory implements Factory {
    private final Provider<DatabaseHelper> databaseHelperProvider;
    private final Provider<BleUsability> bleUsableProvider;
    private final Provider<SystemTime> timeProvider;

    private PriorityFactory(Provider<DatabaseHelper> databaseHelperProvider, Provider<BleUsability> bleUsableProvider, Provider<SystemTime> timeProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
        this.bleUsableProvider = bleUsableProvider;
        this.timeProvider = timeProvider;
    }

    public static PriorityFactory create(Provider<DatabaseHelper> databaseHelperProvider, Provider<BleUsability> bleUsableProvider, Provider<SystemTime> timeProvider) {
        return new PriorityFactory(databaseHelperProvider, bleUsableProvider, timeProvider);
    }

    @Override
    public final Object get() {
        // The argument order must match the PriorityHandler constructor: database helper, BLE
        // usability, then time source. Every call yields a new handler.
        return new PriorityHandler(databaseHelperProvider.get(), bleUsableProvider.get(), timeProvider.get());
    }
}
