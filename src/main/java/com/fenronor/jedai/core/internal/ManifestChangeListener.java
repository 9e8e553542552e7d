package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Called with a non-null manifest on every change.
 */
public interface ManifestChangeListener {

    void onChange(@NotNull ManifestContainer.Manifest manifest);
}
