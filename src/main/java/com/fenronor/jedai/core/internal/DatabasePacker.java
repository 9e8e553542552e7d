package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by PackDatabasesFactory from its providers; keeps what it is given. */
public final class DatabasePacker {
    private final StartedChecker startedChecker;
    private final SystemTime systemTime;

    public DatabasePacker(StartedChecker startedChecker, SystemTime systemTime) {
        this.startedChecker = startedChecker;
        this.systemTime = systemTime;
    }
}
