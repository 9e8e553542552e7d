package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class DirectoryProvider {
    private final FileStorage storage;
    private final StorageSettings settings;

    public DirectoryProvider(FileStorage storage, StorageSettings settings) {
        this.storage = storage;
        this.settings = settings;
    }
}
