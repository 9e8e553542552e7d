package com.fenronor.jedai.core.internal;

/** Dagger module of FileListFactory and FileListModule_ProvideFileListFactory: exposes its argument as the FileList. */
public final class FileListModule {
    public FileList createFileList(FileListStorage storage) {
        return storage;
    }

    public FileList provideFileList(FastestIntervalSettings settings) {
        return settings;
    }
}
