/*
 * Callback for code that must react to one device status change.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ChangeListener {
    void onChange(@NotNull DeviceStatus.Change change);
}
