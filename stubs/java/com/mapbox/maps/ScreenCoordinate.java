// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: a point on the screen in pixels.
package com.mapbox.maps;

public final class ScreenCoordinate {
    private final double x, y;

    public ScreenCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }
}
