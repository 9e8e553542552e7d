package com.fenronor.jedai.core.internal;

/** Whether the SDK logs to the Android log and to its log files. */
public final class LogSettings {
    private static final LogSettings INSTANCE = new LogSettings();

    private volatile boolean consoleLogging;
    private volatile boolean fileLogging;

    private LogSettings() {
    }

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    public boolean isConsoleLoggingEnabled() {
        return consoleLogging;
    }

    public boolean isFileLoggingEnabled() {
        return fileLogging;
    }

    public void setConsoleLoggingEnabled(boolean enabled) {
        consoleLogging = enabled;
    }

    public void setFileLoggingEnabled(boolean enabled) {
        fileLogging = enabled;
    }
}
