/*
 * Immutable value of four ride metrics held as doubles: ride days, ride count, total duration and
 * total distance. It has field-wise equality, hashing and a readable string form.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public final class PeriodicMetricsRideModel {
    /**
     * The fields are package-private, so only code in this package reads them directly.
     */
    final double amountRideDays;
    final double amountRides;
    final double summaryDuration;
    final double summaryDistance;

    public PeriodicMetricsRideModel(double amountRideDays, double amountRides, double summaryDuration,
            double summaryDistance) {
        this.amountRideDays = amountRideDays;
        this.amountRides = amountRides;
        this.summaryDuration = summaryDuration;
        this.summaryDistance = summaryDistance;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PeriodicMetricsRideModel)) {
            return false;
        }
        PeriodicMetricsRideModel model = (PeriodicMetricsRideModel) o;
        // Double.compare rather than == treats NaN as equal to NaN and tells 0.0 apart from -0.0,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(amountRideDays, model.amountRideDays) != 0) {
            return false;
        }
        if (Double.compare(amountRides, model.amountRides) != 0) {
            return false;
        }
        if (Double.compare(summaryDuration, model.summaryDuration) != 0) {
            return false;
        }
        return Double.compare(summaryDistance, model.summaryDistance) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them. For example, field hashes 1, 2, 3 and
        // 4 give ((1*31+2)*31+3)*31+4 = 31810; larger values simply wrap on int overflow.
        return ((Double.hashCode(amountRideDays) * 31 + Double.hashCode(amountRides)) * 31
                + Double.hashCode(summaryDuration)) * 31 + Double.hashCode(summaryDistance);
    }

    @Override
    @NotNull
    public final String toString() {
        return "PeriodicMetricsRideModel(amountRideDays=" + amountRideDays + ", amountRides=" + amountRides
                + ", summaryDuration=" + summaryDuration + ", summaryDistance=" + summaryDistance + ")";
    }
}
