package com.fenronor.jedai.common.poi.utils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;

/** Distances on the earth's surface (spherical model). */
public final class SphericalUtil {
    public static final double EARTH_RADIUS_METERS = 6371009.0;

    private SphericalUtil() {
    }

    /** Great-circle distance between two points in metres (haversine). */
    public static double computeDistanceBetweenMeters(@NonNull Point from, @NonNull Point to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
