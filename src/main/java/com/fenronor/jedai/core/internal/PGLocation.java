/*
 * Immutable value that holds a latitude, a longitude and a timestamp, and is compared and hashed
 * by all three fields.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

final class PGLocation {
    final double lat;
    final double lon;
    final long locationTime;

    public PGLocation(double lat, double lon, long locationTime) {
        this.lat = lat;
        this.lon = lon;
        this.locationTime = locationTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PGLocation)) {
            return false;
        }
        PGLocation other = (PGLocation) obj;
        // Unlike ==, Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0,
        // which keeps equals consistent with Double.hashCode.
        return Double.compare(this.lat, other.lat) == 0
                && Double.compare(this.lon, other.lon) == 0
                && this.locationTime == other.locationTime;
    }

    @Override
    public int hashCode() {
        // Folds the fields together as ((h(lat)*31)+h(lon))*31+h(time); int overflow just wraps
        // around, which does no harm to a hash.
        return (((Double.hashCode(this.lat) * 31) + Double.hashCode(this.lon)) * 31)
                + Long.hashCode(this.locationTime);
    }

    @Override
    @NotNull
    public String toString() {
        return "PGLocation(lat=" + this.lat + ", lon=" + this.lon + ", locationTime="
                + this.locationTime + ")";
    }
}
