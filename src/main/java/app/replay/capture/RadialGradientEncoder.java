package app.replay.capture;

import app.util.ColorUtils;
import app.util.ReflectionUtils;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;

import com.bravemex.core.graphics.FlatOperationType;
import com.bravemex.core.graphics.VehicleInfoDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Field;

import lr.android.canvas.Canvas;

/**
 * Encodes a RadialGradient (center, radius, stops, tile mode, colors) by reading its fields
 * through reflection, as LinearGradientEncoder does for linear ones.
 */
public final class RadialGradientEncoder {
    public static final Field xField;
    public static final Field yField;
    public static final Field radiusField;
    public static final Field positionsField;
    public static final Field tileModeField;
    public static final Field colorsField;
    public static final Field centerColorField;
    public static final Field edgeColorField;
    public static final Field colorLongsField; // only looked up on API 29+

    public static final boolean reflectionAvailable;

    static {
        Field[] found = new Field[8];
        String[] names = {"mX", "mY", "mRadius", "mPositions", "mTileMode", "mColors", "mCenterColor", "mEdgeColor"};
        boolean isReflectionAvailable = false;
        try {
            for (int i = 0; i < names.length; i++) {
                found[i] = ReflectionUtils.getField(RadialGradient.class, names[i]);
            }
            isReflectionAvailable = true;
        } catch (NoSuchFieldException | ClassNotFoundException ignored) {
            // one of the RadialGradient fields was not found
        }
        xField = found[0];
        yField = found[1];
        radiusField = found[2];
        positionsField = found[3];
        tileModeField = found[4];
        colorsField = found[5];
        centerColorField = found[6];
        edgeColorField = found[7];
        colorLongsField = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ReflectionUtils.maybeGetBlacklistedField(RadialGradient.class, "mColorLongs") : null;
        reflectionAvailable = isReflectionAvailable;
    }

    public static void encode(
            @NotNull final VehicleInfoDialog message,
            @NotNull final RadialGradient sourceShader
    ) {
        if (!reflectionAvailable) {
            return;
        }
        try {
            message.buildStream(FlatOperationType.gradientType, Canvas.GradientType.RADIAL_GRADIENT.getNumber());
            // coordinates are truncated toward zero, as for linear gradients
            message.buildStream(FlatOperationType.gradientCenterX, (int) xField.getFloat(sourceShader));
            message.buildStream(FlatOperationType.gradientCenterY, (int) yField.getFloat(sourceShader));
            message.buildStream(FlatOperationType.gradientRadius, (int) radiusField.getFloat(sourceShader));
            @Nullable final float[] positions = (float[]) positionsField.get(sourceShader);
            if (positions != null) {
                message.buildStream(FlatOperationType.pts, positions);
            }
            @Nullable final Shader.TileMode tileMode = (Shader.TileMode) tileModeField.get(sourceShader);
            if (tileMode != null) {
                message.buildStream(FlatOperationType.tileMode, TileModeEncoder.encode(tileMode));
            }
            // without a color array the gradient runs from the center color to the edge color
            @Nullable final int[] colors = ColorUtils.pickColorsFromObjectFields(sourceShader, colorsField, colorLongsField);
            message.buildStream(FlatOperationType.colors, colors != null ? colors
                    : new int[]{centerColorField.getInt(sourceShader), edgeColorField.getInt(sourceShader)});
        } catch (IllegalAccessException ignored) {

        }
    }
}
