// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: anchor and pixel offsets of a
// view annotation (offsetY moves it up).
package com.mapbox.maps;

public final class ViewAnnotationAnchorConfig {
    private final ViewAnnotationAnchor anchor;
    private final double offsetX, offsetY;

    private ViewAnnotationAnchorConfig(ViewAnnotationAnchor anchor, double offsetX, double offsetY) {
        this.anchor = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public ViewAnnotationAnchor getAnchor() { return anchor; }
    public double getOffsetX() { return offsetX; }
    public double getOffsetY() { return offsetY; }

    public static final class Builder {
        private ViewAnnotationAnchor anchor = ViewAnnotationAnchor.CENTER;
        private double offsetX, offsetY;

        public Builder anchor(ViewAnnotationAnchor anchor) { this.anchor = anchor; return this; }
        public Builder offsetY(Number offsetY) { this.offsetY = offsetY.doubleValue(); return this; }

        public ViewAnnotationAnchorConfig build() {
            return new ViewAnnotationAnchorConfig(anchor, offsetX, offsetY);
        }
    }
}
