package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Binary payload storage over the core database; built by {@link BinaryPayloadFactory}. */
public final class BinaryPayloadStore {
    private final DatabaseApi databaseApi;

    public BinaryPayloadStore(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
