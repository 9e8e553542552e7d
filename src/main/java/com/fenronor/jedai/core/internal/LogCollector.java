package com.fenronor.jedai.core.internal;

/** Built by LogCollector_Factory from its providers; keeps what it is given. */
public final class LogCollector {
    private final LogFileStore logFileStore;
    private final FilePacker filePacker;

    public LogCollector(LogFileStore logFileStore, FilePacker filePacker) {
        this.logFileStore = logFileStore;
        this.filePacker = filePacker;
    }
}
