/*
 * Reports active and enabled state, optionally per Distinguishable source, plus a description.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface StateChecker {
    boolean isActive();
    boolean isActive(@NonNull Distinguishable source);
    String getDescription();
    boolean isEnabled();
}
