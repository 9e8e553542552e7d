/*
 * Dagger factory that builds a new Collector on every get(), pulling one DatabaseApi and one
 * CollectorSource from their providers per call; nothing is cached, so scoping is left to the
 * component using it.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

public final class CollectFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<DatabaseApi> databaseApiProvider;

    private final dagger.internal.Provider<CollectorSource> collectorSourceProvider;

    private CollectFactory(dagger.internal.Provider<DatabaseApi> databaseApiProvider, dagger.internal.Provider<CollectorSource> collectorSourceProvider) {
        this.databaseApiProvider = databaseApiProvider;
        this.collectorSourceProvider = collectorSourceProvider;
    }

    @Override
    public final Object get() {
        // No null check is needed here, since a constructor call never yields null.
        return new Collector(databaseApiProvider.get(), collectorSourceProvider.get());
    }

    public static CollectFactory create(dagger.internal.Provider<DatabaseApi> databaseApiProvider, dagger.internal.Provider<CollectorSource> collectorSourceProvider) {
        return new CollectFactory(databaseApiProvider, collectorSourceProvider);
    }
}
