package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by ShowErrorFactory on the database API, which it keeps. */
public final class ErrorNotification {
    private final DatabaseApi databaseApi;

    public ErrorNotification(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
