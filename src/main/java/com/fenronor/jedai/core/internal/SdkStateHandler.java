/*
 * Contract for an object that exposes the current SdkState, can be switched active or inactive,
 * and registers SdkStateChangedListener instances. Adding and removing a listener each report a
 * boolean result.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.sdk_state.SdkState;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface SdkStateHandler {
    boolean addListener(@NotNull SdkStateChangedListener sdkStateChangedListener);

    @NotNull
    SdkState getState();

    boolean removeListener(@NotNull SdkStateChangedListener sdkStateChangedListener);

    void setActive(boolean active);
}
