// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: a south-west / north-east box.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CoordinateBounds {
    private final Point southwest, northeast;

    public CoordinateBounds(Point southwest, Point northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Point getSouthwest() { return southwest; }
    public Point getNortheast() { return northeast; }

    public Point center() {
        return Point.fromLngLat((southwest.longitude() + northeast.longitude()) / 2,
                (southwest.latitude() + northeast.latitude()) / 2);
    }
}
