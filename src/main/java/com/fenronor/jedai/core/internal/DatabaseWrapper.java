package com.fenronor.jedai.core.internal;

/** Built by DatabaseWrapper_Factory from its providers; keeps what it is given. */
public final class DatabaseWrapper {
    private final SafeDatabase safeDatabase;

    public DatabaseWrapper(SafeDatabase safeDatabase) {
        this.safeDatabase = safeDatabase;
    }
}
