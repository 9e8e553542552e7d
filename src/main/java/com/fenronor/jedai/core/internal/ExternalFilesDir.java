package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class ExternalFilesDir {
    private final FilePath path;

    public ExternalFilesDir(FilePath path) {
        this.path = path;
    }
}
