/*
 * Computes the smallest accuracy and the smallest duration across a collection of location
 * parameter objects, either with one extra point added or with one point left out, and returns
 * them as a new LocationParams. Both methods cast every Distinguishable to LocationParams, so any
 * other type in the collection or in the argument fails with ClassCastException.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Collection;

public final class BoundsCalculator implements BoundsStrategy {
    @Override
    public final Distinguishable boundsIncluding(@NonNull Collection<Distinguishable> locationParamsCollection,
                                                  @NonNull Distinguishable newPoint) {
        // Any real value replaces these starting maxima. With an empty collection the result comes
        // from newPoint alone: accuracy 5.0 and duration 300 come back unchanged.
        long minDuration = Long.MAX_VALUE;
        float minAccuracy = Float.MAX_VALUE;
        for (Distinguishable distLocationParams : locationParamsCollection) {
            LocationParams locationParams = (LocationParams) distLocationParams;
            long duration = locationParams.getDuration();
            float accuracy = locationParams.getAccuracy();
            if (minDuration > duration) {
                minDuration = duration;
            }

            if (minAccuracy > accuracy) {
                minAccuracy = accuracy;
            }
        }

        LocationParams newLocationParams = (LocationParams) newPoint;
        long duration = newLocationParams.getDuration();
        float accuracy = newLocationParams.getAccuracy();
        if (minDuration > duration) {
            minDuration = duration;
        }
        if (minAccuracy > accuracy) {
            minAccuracy = accuracy;
        }
        // The constructor takes accuracy first, then duration.
        return new LocationParams(minAccuracy, minDuration);
    }

    @Override
    public final Distinguishable boundsExcluding(@NonNull Collection<Distinguishable> locationParamsCollection,
                                                  @NonNull Distinguishable removePoint) {
        long minDuration = Long.MAX_VALUE;
        float minAccuracy = Float.MAX_VALUE;

        for (Distinguishable distLocationParams : locationParamsCollection) {
            // Exclusion compares references, not differsFrom, so only that exact instance is
            // skipped and an equal-valued copy still counts. If the collection is empty or every
            // element is skipped, the result keeps Long.MAX_VALUE and Float.MAX_VALUE.
            if (distLocationParams != removePoint) {
                LocationParams locationParams = (LocationParams) distLocationParams;
                long duration = locationParams.getDuration();
                float accuracy = locationParams.getAccuracy();
                if (minDuration > duration) {
                    minDuration = duration;
                }

                if (minAccuracy > accuracy) {
                    minAccuracy = accuracy;
                }
            }
        }
        return new LocationParams(minAccuracy, minDuration);
    }
}
