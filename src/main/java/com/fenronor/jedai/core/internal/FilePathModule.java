package com.fenronor.jedai.core.internal;

/** Binds the default file path as the graph's FilePath. */
public final class FilePathModule {
    public FilePath provideFilePath(DefaultFilePath path) {
        return path;
    }
}
