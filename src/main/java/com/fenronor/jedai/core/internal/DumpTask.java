package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by DumpFactory from its providers; keeps what it is given. */
public final class DumpTask {
    private final DatabaseApi databaseApi;

    public DumpTask(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
