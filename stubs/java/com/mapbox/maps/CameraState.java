// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: the current camera.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraState {
    private final Point center;
    private final EdgeInsets padding;
    private final double zoom, bearing, pitch;

    public CameraState(Point center, EdgeInsets padding, double zoom, double bearing, double pitch) {
        this.center = center;
        this.padding = padding;
        this.zoom = zoom;
        this.bearing = bearing;
        this.pitch = pitch;
    }

    public Point getCenter() { return center; }
    public EdgeInsets getPadding() { return padding; }
    public double getZoom() { return zoom; }
    public double getBearing() { return bearing; }
    public double getPitch() { return pitch; }

    CameraState with(CameraOptions o) {
        return new CameraState(o.getCenter() != null ? o.getCenter() : center,
                o.getPadding() != null ? o.getPadding() : padding,
                o.getZoom() != null ? o.getZoom() : zoom,
                o.getBearing() != null ? o.getBearing() : bearing,
                o.getPitch() != null ? o.getPitch() : pitch);
    }
}
