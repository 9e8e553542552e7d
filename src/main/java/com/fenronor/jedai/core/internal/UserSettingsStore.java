package com.fenronor.jedai.core.internal;

/** Stored user settings; supplied by the host through CoreDependencies. */
public interface UserSettingsStore {
}
