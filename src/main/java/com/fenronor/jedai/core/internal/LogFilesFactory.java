package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogFilesFactory implements Factory {
    private final Provider<DatabaseApi> databaseApiProvider;

    private final Provider<StreamFileWriter> fileWriterProvider;

    private LogFilesFactory(Provider<DatabaseApi> databaseApiProvider,
                            Provider<StreamFileWriter> fileWriterProvider) {
        this.databaseApiProvider = databaseApiProvider;
        this.fileWriterProvider = fileWriterProvider;
    }

    @Override
    public final Object get() {
        return new LogFiles(databaseApiProvider.get(), fileWriterProvider.get());
    }

    public static LogFilesFactory create(
            Provider<DatabaseApi> databaseApiProvider,
            Provider<StreamFileWriter> fileWriterProvider) {
        return new LogFilesFactory(databaseApiProvider, fileWriterProvider);
    }
}
