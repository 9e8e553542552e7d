/*
 * Dagger factory that wraps the DatabaseHelper from its provider in a new LocationUpdatesStore on
 * every get call.
 */
package com.fenronor.jedai.core.internal;

public final class LocationUpdatesFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> helperProvider;

    private LocationUpdatesFactory(dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        this.helperProvider = databaseHelperProvider;
    }

    @java.lang.Override
    public Object get(){
        // No null check is needed here, because a constructor call cannot yield null.
        return new LocationUpdatesStore(
                helperProvider.get()
        );
    }

    public static LocationUpdatesFactory create(
            dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        return new LocationUpdatesFactory(databaseHelperProvider);
    }
}
