package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by UnbindFactory on the database API, which it keeps. */
public final class UnbindTask {
    private final DatabaseApi databaseApi;

    public UnbindTask(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
