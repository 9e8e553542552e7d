/*
 * Decides whether a location fix counts as being at a geofence place. acceptsLocation adds a speed
 * limit on top of the base class checks, and evaluate then measures the fix against the place's
 * polygon if it has one, otherwise against its circular point. It returns a presence flag plus the
 * distance to the shape's edge. The config distance is a tolerance band added outside the shape,
 * and the config radius is the fallback for points without a positive radius.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

public final class GenericPlaceDetector extends PlaceDetectorBase<GenericPlaceDetectorConfig> {

    public GenericPlaceDetector(@NonNull GenericPlaceDetectorConfig config, @NonNull String customerId) {
        super(config, customerId);
    }

    @Override
    public final boolean acceptsLocation(@NonNull final Location location) {
        // fixes reporting a speed of 16.666 or more are not accepted
        final boolean acceptableSpeed = !location.hasSpeed() || (location.getSpeed() < 16.666);
        // A fix must pass both the base class checks and the speed check; Location.getSpeed is in
        // metres per second, so the limit is about 60 km/h, and fixes with no speed always pass
        // this check.
        return super.acceptsLocation(location) && acceptableSpeed;
    }

    @NonNull
    @Override
    public final GeofenceVisit.Presence evaluate(@NonNull final Location location,
                                            @NonNull final GeofencePlace place) {
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        final Point point = new Point(lat, lng);
        final Polygon polygon = place.getPolygon();
        final GeofencePoint geofencePoint = place.getGeofencePoint();

        // A polygon takes priority when a place has both a polygon and a point.
        if (polygon != null) {
            // A cheap check against the polygon's enclosing circle skips the exact polygon
            // distance for far-away fixes; with radius 100, tolerance 50 and a fix 200 m from the
            // centre, 200 > 150, so the result is absent with distance 100, measured to the circle
            // rather than the polygon.
            GeofencePoint coarsePoly = PolygonBounds.enclosingCircle(polygon);
            double coarseDist = SphericalUtil.computeDistanceBetweenMeters(point, coarsePoly.getCenter());
            //Definitely false, modulo center being wrong
            if (coarseDist > coarsePoly.getRadius() + getConfig().getDistance()) {
                double dist = coarseDist - coarsePoly.getRadius();
                return new GeofenceVisit.Presence(false,
                        dist); //LatLng outside coarse poly, return with best guess distance
            } else {
                double polyDistance = MeasurementUtil.getDistanceFromPoly(polygon, point);
                boolean polyDistanceCondition = polyDistance < getConfig().getDistance();
                boolean polyPointCondition = MeasurementUtil.getIsInsidePoly(polygon, point);
                // The fix is present if it lies inside the polygon or within the tolerance of its
                // edge; Math.max below clamps any negative distance reported by
                // getDistanceFromPoly to 0.
                boolean isPresent = polyDistanceCondition || polyPointCondition;
                double distanceToPlace = Math.max(0, polyDistance);
                return new GeofenceVisit.Presence(isPresent, distanceToPlace);
            }
        } else if (geofencePoint != null) {
            double pointRadius;
            // A point radius of zero or less falls back to the config radius.
            if (geofencePoint.getRadius() > 0) {
                pointRadius = geofencePoint.getRadius();
            } else {
                pointRadius = getConfig().getRadius();
            }
            double distance = SphericalUtil.computeDistanceBetweenMeters(point, geofencePoint.getCenter());
            // With radius 100, tolerance 20 and a fix 110 m from the centre, the fix is present
            // because 110 < 120, and distanceToPlace is 10; at 90 m it is present with
            // distanceToPlace 0.
            boolean isPresent = (distance < pointRadius + getConfig().getDistance());
            double distanceToPlace = Math.max(0, distance - pointRadius);
            return new GeofenceVisit.Presence(isPresent, distanceToPlace);
        } else {
            // A place with neither a polygon nor a point is never present, and -1 stands in for a
            // distance that cannot be measured.
            return new GeofenceVisit.Presence(false, -1);
        }
    }
}
