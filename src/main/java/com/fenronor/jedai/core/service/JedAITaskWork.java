package com.fenronor.jedai.core.service;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/** The work a {@link JedAITask} runs each period. */
@Keep
public interface JedAITaskWork {
    @NotNull
    String getName();

    void doWork();
}
