/*
 * Contract for deriving one combined bounds value from a collection of Distinguishable points when
 * a point is added to the collection or removed from it.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface BoundsStrategy {
    Distinguishable boundsIncluding(@NonNull Collection<Distinguishable> locationParamsCollection,
                                    @NonNull Distinguishable newPoint);

    Distinguishable boundsExcluding(@NonNull Collection<Distinguishable> locationParamsCollection,
                                    @NonNull Distinguishable removePoint);
}
