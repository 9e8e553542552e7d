package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by {@link FeedbackZipFactory}. */
public final class FeedbackZip {
    private final ConfigUpdateSource configUpdateSource;
    private final ElapsedRealtimeClock clock;
    private final DatabaseApi databaseApi;

    public FeedbackZip(ConfigUpdateSource configUpdateSource, ElapsedRealtimeClock clock, DatabaseApi databaseApi) {
        this.configUpdateSource = configUpdateSource;
        this.clock = clock;
        this.databaseApi = databaseApi;
    }
}
