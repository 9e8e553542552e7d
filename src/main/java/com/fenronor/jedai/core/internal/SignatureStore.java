package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Signature storage over the core database; built by {@link SignatureStoreFactory}. */
public final class SignatureStore {
    private final DatabaseApi databaseApi;

    public SignatureStore(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
