package com.fenronor.jedai.common.geofence;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;

/** A circular place area: centre and radius in metres. */
@Keep
public class GeofencePoint {
    private final Point mCenter;
    private final double mRadius;

    public GeofencePoint(@NonNull Point center, double radius) {
        mCenter = center;
        mRadius = radius;
    }

    @NonNull
    public Point getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeofencePoint)) return false;
        GeofencePoint that = (GeofencePoint) o;
        return Double.compare(that.mRadius, mRadius) == 0 && mCenter.equals(that.mCenter);
    }

    @Override
    public int hashCode() {
        return 31 * mCenter.hashCode() + Double.hashCode(mRadius);
    }

    @NonNull
    @Override
    public String toString() {
        return "GeofencePoint{center=" + mCenter + ", radius=" + mRadius + '}';
    }
}
