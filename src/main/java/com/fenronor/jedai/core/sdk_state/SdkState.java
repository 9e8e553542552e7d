package com.fenronor.jedai.core.sdk_state;

import androidx.annotation.Keep;

/** State of the JedAI SDK as reported to {@link SdkStateChangedListener}. */
@Keep
public enum SdkState {
    /** Not enabled (remote config or host): nothing runs. */
    DISABLED,
    /** Enabled but restricted: only part of the collection runs. */
    SUSPENDED,
    /** Enabled and in full operation. */
    RUNNING
}
