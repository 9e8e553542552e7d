// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: an image given by drawable id
// or bitmap.
package com.mapbox.maps;

import android.graphics.Bitmap;

public final class ImageHolder {
    private final Integer drawableId;
    private final Bitmap bitmap;

    private ImageHolder(Integer drawableId, Bitmap bitmap) {
        this.drawableId = drawableId;
        this.bitmap = bitmap;
    }

    public static ImageHolder from(int drawableId) {
        return new ImageHolder(drawableId, null);
    }

    public static ImageHolder from(Bitmap bitmap) {
        return new ImageHolder(null, bitmap);
    }

    public Integer getDrawableId() { return drawableId; }
    public Bitmap getBitmap() { return bitmap; }
}
