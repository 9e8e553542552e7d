/*
 * Callback that receives a non-null map of string header pairs.
 */
package com.fenronor.jedai.core.internal;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface HeaderConsumer {
    public void consume(@NotNull Map<String, String> headers);
}
