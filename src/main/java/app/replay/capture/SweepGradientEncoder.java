package app.replay.capture;

import app.util.ColorUtils;
import app.util.ReflectionUtils;

import android.graphics.SweepGradient;
import android.os.Build;

import com.bravemex.core.graphics.FlatOperationType;
import com.bravemex.core.graphics.VehicleInfoDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Field;

import lr.android.canvas.Canvas;

/**
 * Encodes a SweepGradient (center, stops, colors) by reading its fields through reflection. A
 * sweep gradient has no tile mode.
 */
public final class SweepGradientEncoder {
    public static final Field cxField;
    public static final Field cyField;
    public static final Field positionsField;
    public static final Field colorsField;
    public static final Field color0Field;
    public static final Field color1Field;
    public static final Field colorLongsField; // only looked up on API 29+

    public static final boolean reflectionAvailable;

    static {
        Field[] found = new Field[6];
        String[] names = {"mCx", "mCy", "mPositions", "mColors", "mColor0", "mColor1"};
        boolean isReflectionAvailable = false;
        try {
            for (int i = 0; i < names.length; i++) {
                found[i] = ReflectionUtils.getField(SweepGradient.class, names[i]);
            }
            isReflectionAvailable = true;
        } catch (NoSuchFieldException | ClassNotFoundException ignored) {
            // one of the SweepGradient fields was not found
        }
        cxField = found[0];
        cyField = found[1];
        positionsField = found[2];
        colorsField = found[3];
        color0Field = found[4];
        color1Field = found[5];
        colorLongsField = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ReflectionUtils.maybeGetBlacklistedField(SweepGradient.class, "mColorLongs") : null;
        reflectionAvailable = isReflectionAvailable;
    }

    public static void encode(
            @NotNull final VehicleInfoDialog message,
            @NotNull final SweepGradient sourceShader
    ) {
        if (!reflectionAvailable) {
            return;
        }
        try {
            message.buildStream(FlatOperationType.gradientType, Canvas.GradientType.SWEEP_GRADIENT.getNumber());
            message.buildStream(FlatOperationType.gradientCenterX, (int) cxField.getFloat(sourceShader));
            message.buildStream(FlatOperationType.gradientCenterY, (int) cyField.getFloat(sourceShader));
            @Nullable final float[] positions = (float[]) positionsField.get(sourceShader);
            if (positions != null) {
                message.buildStream(FlatOperationType.pts, positions);
            }
            // without a color array the sweep runs between the two single colors
            @Nullable final int[] colors = ColorUtils.pickColorsFromObjectFields(sourceShader, colorsField, colorLongsField);
            message.buildStream(FlatOperationType.colors, colors != null ? colors
                    : new int[]{color0Field.getInt(sourceShader), color1Field.getInt(sourceShader)});
        } catch (IllegalAccessException ignored) {

        }
    }
}
