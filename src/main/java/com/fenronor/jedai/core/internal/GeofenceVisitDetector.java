/*
 * Decides whether a location fix counts as a visit to a geofence place. shouldProcess first
 * applies the base-class filter and adds a speed limit. evaluate then measures the spherical
 * distance from the fix to the place's centre and compares it with the distance from the config.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.PersonalPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

/**
 *  Detects visits of a specific geofence based on the proximity to the centre of the geofence
 */
public final class GeofenceVisitDetector extends PlaceDetectorBase<PersonalPlaceDetectorConfig> {

    public GeofenceVisitDetector(@NonNull PersonalPlaceDetectorConfig config, @NonNull String placeName) {
        super(config, placeName);
    }

    @Override
    public final boolean shouldProcess(@NonNull Location location) {
        // The base-class check runs first, and a fix must pass both it and the speed test to be
        // processed.
        boolean accepted = super.shouldProcess(location);
        // Fixes without a speed, or with a speed below 16.666, are accepted
        boolean slowEnough = !location.hasSpeed() || location.getSpeed() < 16.666;
        // For example, a speed of 20 fails the test, while 10 passes, and so does a fix with no
        // speed.
        return accepted && slowEnough;
    }

    @Override
    @NonNull
    public final GeofenceVisit.Result evaluate(@NonNull Location location, @NonNull GeofencePlace geofencePlace) {
        Point point = new Point(location.getLatitude(), location.getLongitude());
        GeofencePoint geofencePoint = geofencePlace.getGeofencePoint();
        // A place without a geofence point gets Double.MAX_VALUE as its distance, so it is
        // reported outside for any smaller configured distance.
        double distance = geofencePoint == null ? Double.MAX_VALUE : SphericalUtil.computeDistanceBetweenMeters(point, geofencePoint.getCenter());
        // The test is strict and the stored distance is clamped to at least zero. For example, 120
        // m against a configured 150 gives (true, 120.0), and exactly 150 gives false.
        return new GeofenceVisit.Result(distance < getConfig().getDistance(), Math.max(0.0d, distance));
    }
}
