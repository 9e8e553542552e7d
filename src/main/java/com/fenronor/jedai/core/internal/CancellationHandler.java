package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by {@link CancellationHandlerFactory}. */
public final class CancellationHandler {
    private final DatabaseApi databaseApi;
    private final Context context;

    public CancellationHandler(DatabaseApi databaseApi, Context context) {
        this.databaseApi = databaseApi;
        this.context = context;
    }
}
