package com.fenronor.jedai.plugin.utils;

/**
 * Utils used to calculate a distance between two points on Earth using the spherical law of cosines.
 * The result is in miles, or in kilometers ("K") or nautical miles ("N").
 */
public final class Utils {
    /**
     * Identical points return 0 without calling acos. Any unit other than "K" or "N", including
     * null, returns miles.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        if ((lat1 == lat2) && (lon1 == lon2)) {
            return 0;
        } else {
            double theta = lon1 - lon2;
            double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
            dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
            dist = rad2deg(dist);
            // One degree of arc is 60 nautical miles, and 1.1515 converts that to statute miles.
            dist = dist * 60 * 1.1515;
            if ("K".equals(unit)) {
                dist = dist * 1.609344;
            } else if ("N".equals(unit)) {
                dist = dist * 0.8684;
            }
            return (dist);
        }
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
