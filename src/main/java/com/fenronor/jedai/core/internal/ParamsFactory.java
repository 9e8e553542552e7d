/*
 * Dagger factory returning a new ParamsStore per get call, each wrapping the DatabaseApi the
 * provider supplies when get runs.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ParamsFactory implements Factory<ParamsStore> {

    private final Provider<DatabaseApi> databaseApi;

    private ParamsFactory(Provider<DatabaseApi> databaseApi) {
        super();
        this.databaseApi = databaseApi;

    }

    public static ParamsFactory create(Provider<DatabaseApi> databaseApi) {
        return new ParamsFactory(databaseApi);
    }

    /**
     * Sharing of the underlying database across stores depends entirely on the provider's scope.
     */
    @Override public final ParamsStore get() {
        DatabaseApi api = databaseApi.get();
        return new ParamsStore(api);
    }

}
