/*
 * Contract to register or unregister with a given non-null PushConfig.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface PushRegistration {
    void register(@NotNull PushConfig configuration);
    void unregister(@NotNull PushConfig configuration);
}
