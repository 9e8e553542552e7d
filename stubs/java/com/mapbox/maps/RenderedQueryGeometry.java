// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: the screen area of a query.
package com.mapbox.maps;

public final class RenderedQueryGeometry {
    private final ScreenBox screenBox;

    public RenderedQueryGeometry(ScreenBox screenBox) {
        this.screenBox = screenBox;
    }

    public ScreenBox getScreenBox() { return screenBox; }
}
