package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface SessionSource {
    CacheEntry getEntry();

    long getLastUpdated();

    /** Start of the current session, in epoch milliseconds. */
    long getSessionStart();

    /**
     * The argument must not be null, per its annotation.
     */
    long sizeOf(@NotNull CacheEntry cacheEntry);
}
