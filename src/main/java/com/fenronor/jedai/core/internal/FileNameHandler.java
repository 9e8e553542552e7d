package com.fenronor.jedai.core.internal;

/** Names files from a {@link FileSource}; built by {@link FileNameFactory}. */
public final class FileNameHandler {
    private final FileSource fileSource;
    private final BatteryModeStateReceiver receiver;

    public FileNameHandler(FileSource fileSource, BatteryModeStateReceiver receiver) {
        this.fileSource = fileSource;
        this.receiver = receiver;
    }
}
