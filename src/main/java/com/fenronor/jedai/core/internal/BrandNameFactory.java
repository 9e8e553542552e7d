/*
 * Dagger factory that creates a new BrandNameStore on each get call, backed by whatever
 * DatabaseApi the held provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrandNameFactory implements Factory<BrandNameStore> {

    private final Provider<DatabaseApi> databaseApi;

    private BrandNameFactory(Provider<DatabaseApi> databaseApi) {
        super();
        this.databaseApi = databaseApi;

    }

    public static BrandNameFactory create(Provider<DatabaseApi> databaseApi) {
        return new BrandNameFactory(databaseApi);
    }

    /**
     * The database provider is resolved here, at get time, not when the factory is created.
     */
    @Override public final BrandNameStore get() {
        DatabaseApi api = databaseApi.get();
        return new BrandNameStore(api);
    }

}
