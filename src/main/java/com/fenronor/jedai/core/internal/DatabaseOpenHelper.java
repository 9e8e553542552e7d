package com.fenronor.jedai.core.internal;

/** A database helper that tells whether it is ready at a given level. */
public interface DatabaseOpenHelper {
    boolean isReady(int level);
}
