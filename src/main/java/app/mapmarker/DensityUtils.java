package app.mapmarker;

import android.content.Context;

/** dp to pixel conversion for map margins and paddings. */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** Rounded to the nearest pixel; 10 dp at density 2.0 gives 20 px. */
    public static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
