/*
 * Immutable value holding a year, a month and a count, with equality and hashing over all three
 * fields.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public final class FlightModel {
    public final int year;
    public final int month;
    public final int count;

    public FlightModel(int year, int month, int count) {
        this.year = year;
        this.month = month;
        this.count = count;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlightModel)) {
            return false;
        }
        FlightModel model = (FlightModel) o;
        if (year != model.year) {
            return false;
        }
        if (month != model.month) {
            return false;
        }
        return count == model.count;
    }

    @Override
    public final int hashCode() {
        // Folds the same three fields that equals compares. For example, year 10, month 2 and
        // count 3 give (10*31+2)*31+3 = 9675.
        return (year * 31 + month) * 31 + count;
    }

    @Override
    @NotNull
    public final String toString() {
        return "FlightModel(year=" + year + ", month=" + month + ", count=" + count + ")";
    }
}
