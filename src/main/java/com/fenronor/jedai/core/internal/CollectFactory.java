package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

public final class CollectFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<DatabaseApi> databaseApiProvider;

    private final dagger.internal.Provider<CollectorSource> changeProvider;

    private CollectFactory(dagger.internal.Provider<DatabaseApi> databaseApiProvider, dagger.internal.Provider<CollectorSource> changeProvider) {
        this.databaseApiProvider = databaseApiProvider;
        this.changeProvider = changeProvider;
    }

    @Override
    public final Object get() {
        return new Collector(databaseApiProvider.get(), changeProvider.get());
    }

    public static CollectFactory create(dagger.internal.Provider<DatabaseApi> databaseApiProvider, dagger.internal.Provider<CollectorSource> changeProvider) {
        return new CollectFactory(databaseApiProvider, changeProvider);
    }
}
