// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: limits for the camera.
package com.mapbox.maps;

public final class CameraBoundsOptions {
    private final CoordinateBounds bounds;

    private CameraBoundsOptions(CoordinateBounds bounds) {
        this.bounds = bounds;
    }

    public CoordinateBounds getBounds() { return bounds; }

    public static final class Builder {
        private CoordinateBounds bounds;

        public Builder bounds(CoordinateBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        public CameraBoundsOptions build() {
            return new CameraBoundsOptions(bounds);
        }
    }
}
