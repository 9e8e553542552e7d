package com.fenronor.jedai.core.internal;

/** Module behind UpdateFactory; binds the device properties as the updater. */
public final class UpdaterModule {
    public Updater provideUpdater(DeviceProperties properties) {
        return properties;
    }
}
