package app.util;

import android.view.View;

import androidx.annotation.NonNull;

/** Where views are on screen. */
public final class ViewGeometry {
    private ViewGeometry() {
    }

    /** The view's left and top on screen, as {x, y}. */
    @NonNull
    public static int[] getLeftTopCoordinates(@NonNull View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
