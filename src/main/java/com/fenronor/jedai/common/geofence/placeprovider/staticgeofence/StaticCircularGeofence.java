package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;

/** A static place that is a circle: centre and radius in metres. */
@Keep
public class StaticCircularGeofence extends StaticGeofence {
    private final Point mCenter;
    private final double mRadius;

    public StaticCircularGeofence(@NonNull String name, @NonNull Point center, double radius) {
        super(name);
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
        if (!(o instanceof StaticCircularGeofence)) return false;
        StaticCircularGeofence that = (StaticCircularGeofence) o;
        return Double.compare(that.mRadius, mRadius) == 0 && getName().equals(that.getName()) && mCenter.equals(that.mCenter);
    }

    @Override
    public int hashCode() {
        return (getName().hashCode() * 31 + mCenter.hashCode()) * 31 + Double.hashCode(mRadius);
    }
}
