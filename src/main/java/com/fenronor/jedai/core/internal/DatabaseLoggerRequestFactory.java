package com.fenronor.jedai.core.internal;

public final class DatabaseLoggerRequestFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider;

    private DatabaseLoggerRequestFactory(dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public final Object get() {
        return new DatabaseLoggerRequest(databaseHelperProvider.get());
    }

    public static DatabaseLoggerRequestFactory create(dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        return new DatabaseLoggerRequestFactory(databaseHelperProvider);
    }
}
