package app.util;

import android.graphics.Color;
import android.os.Build;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

/** Reads color arrays out of graphics objects. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The object's colors as ARGB ints: from the int[] field when it is set, else from the long[]
     * color-long field (API 26+ packed colors, converted). Null when neither is set.
     */
    @Nullable
    public static int[] pickColorsFromObjectFields(Object source, @Nullable Field colorsField,
            @Nullable Field colorLongsField) throws IllegalAccessException {
        if (colorsField != null) {
            int[] colors = (int[]) colorsField.get(source);
            if (colors != null) {
                return colors;
            }
        }
        if (colorLongsField != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long[] colorLongs = (long[]) colorLongsField.get(source);
            if (colorLongs != null) {
                int[] colors = new int[colorLongs.length];
                for (int i = 0; i < colorLongs.length; i++) {
                    colors[i] = Color.toArgb(colorLongs[i]);
                }
                return colors;
            }
        }
        return null;
    }
}
