package com.fenronor.jedai.core.sdk_state;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * Listener interface implemented by developer to receive notifications about changes in the JedAI SDK.
 */
@Keep
public interface SdkStateChangedListener {

    /**
     * The callback method that will be triggered by the JedAI SDK upon a change in its state.
     *
     * @param sdkState new state of the SDK
     */
    void onSdkStateChanged(@NotNull SdkState sdkState);

}
