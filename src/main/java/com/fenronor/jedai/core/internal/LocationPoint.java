/*
 * Immutable value of latitude, longitude and time. Equality, hashing and toString all use all
 * three fields.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

final class LocationPoint {
    final double latitude;
    final double longitude;
    final long time;

    public LocationPoint(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof LocationPoint)) {
                return false;
            }
            LocationPoint locationPoint = (LocationPoint) other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
            // which keeps equals consistent with Double.hashCode.
            if (Double.compare(this.latitude, locationPoint.latitude) != 0 || Double.compare(this.longitude, locationPoint.longitude) != 0 || this.time != locationPoint.time) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three field hashes with the multiply-by-31 pattern, so points that are equal
        // under equals hash alike.
        return (((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + Long.hashCode(this.time);
    }

    @Override
    @NotNull
    public final String toString() {
        return "GLocation(lat=" + this.latitude + ", lon=" + this.longitude + ", locationTime=" + this.time + ")";
    }
}
