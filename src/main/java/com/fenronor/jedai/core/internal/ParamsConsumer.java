package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

/** Takes request parameters while it is active (LogGuard logs each call). */
public interface ParamsConsumer {
    boolean applyParams(@NonNull Distinguishable params);

    boolean clearParams();

    boolean isActive();

    String describe();
}
