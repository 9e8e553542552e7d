/*
 * Contract for a source that returns a non-null list of string entries.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NameSource {
    @NotNull List<String> getEntries();
}
