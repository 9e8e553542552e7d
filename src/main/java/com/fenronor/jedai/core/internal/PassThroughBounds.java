/*
 * Bounds strategy that computes nothing: boundsIncluding returns the new point and boundsExcluding
 * returns the removed point, and the collection is ignored in both.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Collection;

public final class PassThroughBounds implements TimerProvider {
    @Override
    public final Distinguishable boundsIncluding(@NonNull Collection<Distinguishable> locationParamsCollection, @NonNull Distinguishable newPoint) {
        return newPoint;
    }

    @Override
    public final Distinguishable boundsExcluding(@NonNull Collection<Distinguishable> locationParamsCollection, @NonNull Distinguishable removePoint) {
        return removePoint;
    }
}
