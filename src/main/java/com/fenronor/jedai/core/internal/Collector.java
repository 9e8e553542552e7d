package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Collects changes from a {@link CollectorSource} into the core database; built by {@link CollectFactory}. */
public final class Collector {
    private final DatabaseApi databaseApi;
    private final CollectorSource source;

    public Collector(DatabaseApi databaseApi, CollectorSource source) {
        this.databaseApi = databaseApi;
        this.source = source;
    }
}
