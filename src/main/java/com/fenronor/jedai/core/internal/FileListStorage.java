package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

/** The FileList built by StorageFactory; keeps what it is given. */
public final class FileListStorage implements FileList {
    private final DatabaseApi databaseApi;
    private final ISharedPreferencesFactory preferencesFactory;
    private final SystemTime systemTime;

    public FileListStorage(DatabaseApi databaseApi, ISharedPreferencesFactory preferencesFactory, SystemTime systemTime) {
        this.databaseApi = databaseApi;
        this.preferencesFactory = preferencesFactory;
        this.systemTime = systemTime;
    }
}
