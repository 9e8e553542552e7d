package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;

/** Built by ValuesFactory from the database, the clock and a file handler. */
public final class ValueStore {
    private final DatabaseApi databaseApi;
    private final SystemTime systemTime;
    private final FileHandler fileHandler;

    public ValueStore(DatabaseApi databaseApi, SystemTime systemTime, FileHandler fileHandler) {
        this.databaseApi = databaseApi;
        this.systemTime = systemTime;
        this.fileHandler = fileHandler;
    }
}
