/*
 * Receiver contract with reset() and receive(), the latter taking a non-null ReceivedData.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface DataReceiver {
    void reset();

    void receive(@NotNull ReceivedData data);
}
