package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Holds what its factory builds it from. */
public final class LogFiles implements DebugLogsFiles {
    private final DatabaseApi databaseApi;
    private final StreamFileWriter writer;

    public LogFiles(DatabaseApi databaseApi, StreamFileWriter writer) {
        this.databaseApi = databaseApi;
        this.writer = writer;
    }
}
