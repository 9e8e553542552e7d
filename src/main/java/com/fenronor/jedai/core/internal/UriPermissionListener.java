/*
 * Single-method callback that receives a ServiceGroup declared non-null.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface UriPermissionListener {
    void accept(@NotNull ServiceGroup jedAiService);
}
