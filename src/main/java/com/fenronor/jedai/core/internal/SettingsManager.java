package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class SettingsManager {
    private final SettingsStore store;

    public SettingsManager(SettingsStore store) {
        this.store = store;
    }
}
