/*
 * Dagger factory that builds a new PackageNameStore on every get call, backed by the DatabaseApi
 * the held provider supplies at that time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PackageNameFactory implements Factory<PackageNameStore> {

    private final Provider<DatabaseApi> databaseApi;

    private PackageNameFactory(Provider<DatabaseApi> databaseApi) {
        super();
        this.databaseApi = databaseApi;

    }

    public static PackageNameFactory create(Provider<DatabaseApi> databaseApi) {
        return new PackageNameFactory(databaseApi);
    }

    /**
     * The database is resolved lazily here rather than in create, so building the factory does not
     * touch the provider.
     */
    @Override public final PackageNameStore get() {
        DatabaseApi api = databaseApi.get();
        return new PackageNameStore(api);
    }

}
