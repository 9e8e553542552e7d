package com.fenronor.jedai.common.poi.utils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;

import java.util.List;

/** Point-to-polygon measures; edges are treated as straight lines in a local metric projection. */
public final class MeasurementUtil {
    private MeasurementUtil() {
    }

    public static boolean getIsInsidePoly(@NonNull Polygon polygon, @NonNull Point point) {
        return polygon.contains(point);
    }

    /** Distance in metres from the point to the nearest edge of the polygon (its outline, inside or out). */
    public static double getDistanceFromPoly(@NonNull Polygon polygon, @NonNull Point point) {
        List<Point> vertices = polygon.getVertices();
        if (vertices.isEmpty()) return Double.MAX_VALUE;
        if (vertices.size() == 1) return SphericalUtil.computeDistanceBetweenMeters(point, vertices.get(0));
        double cosLat = Math.cos(Math.toRadians(point.getLatitude()));
        double metersPerDegree = Math.toRadians(SphericalUtil.EARTH_RADIUS_METERS);
        double best = Double.MAX_VALUE;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            // Edge end points relative to the point, in metres (equirectangular around the point).
            double ax = (vertices.get(j).getLongitude() - point.getLongitude()) * cosLat * metersPerDegree;
            double ay = (vertices.get(j).getLatitude() - point.getLatitude()) * metersPerDegree;
            double bx = (vertices.get(i).getLongitude() - point.getLongitude()) * cosLat * metersPerDegree;
            double by = (vertices.get(i).getLatitude() - point.getLatitude()) * metersPerDegree;
            double dx = bx - ax, dy = by - ay;
            double lengthSq = dx * dx + dy * dy;
            double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSq));
            best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
        }
        return best;
    }
}
