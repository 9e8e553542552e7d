/*
 * Contract mapping string tags to CoreDbOpenHelper instances, registered by tag and looked up by
 * tag.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface CoreDbRegistry {
    CoreDbOpenHelper lookup(@NotNull String tag);

    void register(@NotNull String tag, @NotNull CoreDbOpenHelper dbHelper);
}
