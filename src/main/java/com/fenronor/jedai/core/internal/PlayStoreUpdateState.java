/*
 * Reports an update version and a non-null list of pending ApiException values.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PlayStoreUpdateState {
    public long getUpdateVersion();

    @NotNull
    public List<ApiException> getPendingErrors();
}
