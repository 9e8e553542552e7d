package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

import java.util.List;

/** Cheap bounds of a polygon, used before the exact polygon distance is computed. */
public final class PolygonBounds {
    private PolygonBounds() {
    }

    /**
     * A circle around the centre of the polygon's bounding box whose radius reaches its farthest
     * vertex, so every vertex lies inside it.
     */
    @NonNull
    public static GeofencePoint enclosingCircle(@NonNull Polygon polygon) {
        List<Point> vertices = polygon.getVertices();
        if (vertices.isEmpty()) {
            return new GeofencePoint(new Point(0.0, 0.0), 0.0);
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (Point vertex : vertices) {
            minLat = Math.min(minLat, vertex.getLatitude());
            maxLat = Math.max(maxLat, vertex.getLatitude());
            minLng = Math.min(minLng, vertex.getLongitude());
            maxLng = Math.max(maxLng, vertex.getLongitude());
        }
        Point center = new Point((minLat + maxLat) / 2.0, (minLng + maxLng) / 2.0);
        double radius = 0.0;
        for (Point vertex : vertices) {
            radius = Math.max(radius, SphericalUtil.computeDistanceBetweenMeters(center, vertex));
        }
        return new GeofencePoint(center, radius);
    }
}
