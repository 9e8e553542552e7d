/*
 * Receives a BroadcastEvent when a broadcast starts and again when it finishes; both parameters
 * are annotated as non-null.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface StickyBroadcastCallback {

    void onStarted(@NotNull BroadcastEvent event);

    void onFinished(@NotNull BroadcastEvent event);
}
