/*
 * Declares two ways, run and predict, to turn an array of entries into a transportation result;
 * both promise a non-null result for a non-null array.
 */
package com.fenronor.jedai.core.activity.driving.transportation;

import com.fenronor.jedai.core.activity.driving.transportation.model.Entry;
import com.fenronor.jedai.core.internal.TransportationResult;

import org.jetbrains.annotations.NotNull;

public interface TransportationModelExecutor {
    @NotNull
    TransportationResult run(@NotNull Entry[] vector);

    @NotNull
    TransportationResult predict(@NotNull Entry[] vector);
}
