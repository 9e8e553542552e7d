// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: an image given by drawable id.
package com.mapbox.maps;

public final class ImageHolder {
    private final int drawableId;

    private ImageHolder(int drawableId) {
        this.drawableId = drawableId;
    }

    public static ImageHolder from(int drawableId) {
        return new ImageHolder(drawableId);
    }

    public int getDrawableId() { return drawableId; }
}
