// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: a screen rectangle.
package com.mapbox.maps;

public final class ScreenBox {
    private final ScreenCoordinate min, max;

    public ScreenBox(ScreenCoordinate min, ScreenCoordinate max) {
        this.min = min;
        this.max = max;
    }

    public ScreenCoordinate getMin() { return min; }
    public ScreenCoordinate getMax() { return max; }
}
