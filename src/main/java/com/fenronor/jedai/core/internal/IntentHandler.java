package com.fenronor.jedai.core.internal;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface IntentHandler {
    /**
     * Handles the given intent.
     * @param intent The given intent
     */
    void handleIntent(@NotNull Intent intent);
}
