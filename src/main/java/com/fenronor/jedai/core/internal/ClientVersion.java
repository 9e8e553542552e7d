package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** The client version status; built from the database it is given. */
public final class ClientVersion implements ReportStatus {
    private final DatabaseApi databaseApi;

    public ClientVersion(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
