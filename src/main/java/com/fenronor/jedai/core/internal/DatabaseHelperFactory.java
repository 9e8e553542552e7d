/*
 * Supplies the database helper for dependency injection: each get() call takes a CoreDbOpenHelper
 * from the stored provider and passes it to DatabaseModule.provideDatabaseHelper, and Dagger's
 * checkNotNullFromProvides turns a null result into an exception.
 */
package com.fenronor.jedai.core.internal;

public final class DatabaseHelperFactory implements dagger.internal.Factory {
    private final DatabaseModule module;
    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.CoreDbOpenHelper> dbHelperProvider;

    private DatabaseHelperFactory(DatabaseModule module, dagger.internal.Provider<com.fenronor.jedai.core.repository.CoreDbOpenHelper> provider) {
        this.module = module;
        this.dbHelperProvider = provider;
    }

    /**
     * The constructor is private, so this static method is the only way to build the factory.
     */
    public static DatabaseHelperFactory create(DatabaseModule module, dagger.internal.Provider<com.fenronor.jedai.core.repository.CoreDbOpenHelper> provider) {
        return new DatabaseHelperFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDatabaseHelper(dbHelperProvider.get()));
    }
}
