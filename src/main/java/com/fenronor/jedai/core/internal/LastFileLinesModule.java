package com.fenronor.jedai.core.internal;

/** Binds the last file lines to their source. */
public final class LastFileLinesModule {
    public LastFileLines createLastFileLines(LastFileLinesSource source) {
        return source;
    }
}
