/*
 * Contract for finding a RequestEntry by a string key.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface RequestLookup {

    RequestEntry lookup(@NonNull String str);
}
