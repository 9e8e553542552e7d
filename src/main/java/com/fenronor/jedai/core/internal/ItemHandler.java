/*
 * Callback contract that handles one non-null stored item of type T.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ItemHandler<T extends StoredItem> {
    void handle(@NotNull T item);
}
