/*
 * Holds one immutable daily driving summary: calendar fields plus distance, duration, average
 * speed and event count. equals, hashCode and toString each cover all eight fields in the same
 * order, so two instances built from the same values behave as one value in sets, maps and logs.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

final class DrivingAggregation {

    final int year;
    /**
     * weekDay is private, unlike the other fields, so outside this class it is reachable only
     * through equals, hashCode and toString.
     */
    private final int weekDay;
    final int month;
    final int day;
    final double distance;
    final int duration;
    final double avgSpeed;
    final int drivingEvents;

    public DrivingAggregation(int year, int weekDay, int month, int day, double distance, int duration, double avgSpeed, int drivingEvents) {
        this.year = year;
        this.weekDay = weekDay;
        this.month = month;
        this.day = day;
        this.distance = distance;
        this.duration = duration;
        this.avgSpeed = avgSpeed;
        this.drivingEvents = drivingEvents;
    }

    @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DrivingAggregation)) return false;

            DrivingAggregation response = (DrivingAggregation) o;

            if (this.year != response.year) return false;
            if (this.weekDay != response.weekDay) return false;
            if (this.month != response.month) return false;
            if (this.day != response.day) return false;
            // Double.compare is used instead of == so that two NaN distances compare equal and 0.0
            // differs from -0.0, which matches how Double.hashCode treats them below.
            if (Double.compare(this.distance, response.distance) != 0) return false;
            if (this.duration != response.duration) return false;
            if (Double.compare(this.avgSpeed, response.avgSpeed) != 0) return false;
            return this.drivingEvents == response.drivingEvents;
        }

        @Override
        public final int hashCode() {
            // Folds the fields with the usual 31 multiplier, in the same order that equals checks
            // them, so equal objects always hash alike; for example, year 1 and weekDay 2 give 31
            // * 1 + 2 = 33 before month is mixed in.
            int result = year;
            result = 31 * result + weekDay;
            result = 31 * result + month;
            result = 31 * result + day;
            result = 31 * result + Double.hashCode(distance);
            result = 31 * result + duration;
            result = 31 * result + Double.hashCode(avgSpeed);
            result = 31 * result + drivingEvents;
            return result;
        }

        @NotNull
        @Override
        public final String toString() {
            return "DrivingAggregation(year=" + year + ", weekDay=" + weekDay + ", month=" + month + ", day=" + day + ", distance=" + distance + ", duration=" + duration + ", avgSpeed=" + avgSpeed + ", drivingEvents=" + drivingEvents + ")";
        }


}
