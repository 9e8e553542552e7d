package app.ui;

import android.content.Context;
import android.util.TypedValue;

import app.mapmarker.LatLngBounds;
import app.mapmarker.MapController;

public final class CameraUtils {
    private CameraUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Moves the map so the bounds fill it, keeping paddingDp around them. */
    public static void animateCamera(Context context, MapController map, LatLngBounds bounds, int paddingDp) {
        if (map == null || bounds == null) return;
        map.animateCamera(bounds, dpToPx(context, paddingDp));
    }
}
