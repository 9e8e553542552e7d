package com.fenronor.jedai.core.internal;

public final class DoBestEffortWriteFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider;

    private DoBestEffortWriteFactory(dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public final Object get() {
        return new DatabaseLoggerRequest(databaseHelperProvider.get());
    }

    public static DoBestEffortWriteFactory create(dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        return new DoBestEffortWriteFactory(databaseHelperProvider);
    }
}
