/*
 * Reads a LinearGradient's private geometry, tile mode and color fields through reflection and
 * writes them into a drawing message as integer and array fields. The Field handles are resolved
 * once in the static initializer and shared by every call, and encode does nothing when that
 * resolution threw. Colors come from the color array fields when ColorUtils can pick them,
 * otherwise from the two single-color fields.
 */
package app.replay.capture;

import app.util.ColorUtils;
import app.util.ReflectionUtils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;

import com.bravemex.core.graphics.FlatOperationType;
import com.bravemex.core.graphics.VehicleInfoDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Field;

import lr.android.canvas.Canvas;

/**
 * Encodes a LinearGradient by reading its fields through reflection.
 */
public final class LinearGradientEncoder {
    /**
     * The start and end point fields are read as floats and truncated to int when written.
     */
    public static final Field x0Field;
    public static final Field y0Field;
    public static final Field x1Field;
    public static final Field y1Field;
    /**
     * Stop offsets along the gradient; a null value means no pts field is written.
     */
    public static final Field positionsField;
    public static final Field tileModeField;
    public static final Field colorsField;
    /**
     * The endpoint color fields are used only when ColorUtils returns no color array.
     */
    public static final Field color0Field;
    public static final Field color1Field;
    public static final Field colorLongsField; // only looked up on API 29+

    /**
     * True only if every lookup in the try block finished without throwing.
     */
    public static final boolean reflectionAvailable;

    /**
     * In order to serialize the LinearGradient's fields we need to
     * perform reflection. Fields are looked up in order; once a lookup
     * fails, the remaining fields stay null and encoding is skipped.
     */
    static {
        Field x0FieldResult = null;
        Field y0FieldResult = null;
        Field x1FieldResult = null;
        Field y1FieldResult = null;
        Field positionsFieldResult = null;
        Field tileModeFieldResult = null;
        Field colorsFieldResult = null;
        Field colorLongsResult = null;
        Field color0Result = null;
        Field color1Result = null;

        boolean isReflectionAvailable = false;
        try {
            x0FieldResult = ReflectionUtils.getField(LinearGradient.class, "mX0");
            y0FieldResult = ReflectionUtils.getField(LinearGradient.class, "mY0");
            x1FieldResult = ReflectionUtils.getField(LinearGradient.class, "mX1");
            y1FieldResult = ReflectionUtils.getField(LinearGradient.class, "mY1");
            positionsFieldResult = ReflectionUtils.getField(LinearGradient.class, "mPositions");
            tileModeFieldResult = ReflectionUtils.getField(LinearGradient.class, "mTileMode");
            colorsFieldResult = ReflectionUtils.getField(LinearGradient.class, "mColors");
            color0Result = ReflectionUtils.getField(LinearGradient.class, "mColor0");
            color1Result = ReflectionUtils.getField(LinearGradient.class, "mColor1");

            // mColorLongs is requested only on API 29 (Q) and later; on older devices
            // colorLongsField stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                colorLongsResult = ReflectionUtils.maybeGetBlacklistedField(LinearGradient.class, "mColorLongs");
            }

            isReflectionAvailable = true;
        } catch (NoSuchFieldException | ClassNotFoundException ignored) {
            // one of the LinearGradient fields was not found
        }

        // Static final fields can be assigned only once, so results are gathered in locals and
        // assigned after the try, whether or not it succeeded.
        x0Field = x0FieldResult;
        y0Field = y0FieldResult;
        x1Field = x1FieldResult;
        y1Field = y1FieldResult;
        positionsField = positionsFieldResult;
        tileModeField = tileModeFieldResult;
        colorsField = colorsFieldResult;
        colorLongsField = colorLongsResult;
        color0Field = color0Result;
        color1Field = color1Result;

        reflectionAvailable = isReflectionAvailable;
    }

    /**
     * Encode a LinearGradient into the message.
     */
    public static void encode(
            @NotNull final VehicleInfoDialog message,
            @NotNull final LinearGradient sourceShader
    ) {
        // the reflected fields could not be looked up
        if (!reflectionAvailable) {
            return;
        }

        // An IllegalAccessException from any read stops encoding at that point, and fields already
        // written stay in the message.
        try {
            message.buildStream(
                    FlatOperationType.gradientType,
                    Canvas.GradientType.LINEAR_GRADIENT.getNumber());
            // The cast truncates toward zero, e.g. 10.7 becomes 10 and -3.9 becomes -3, so
            // sub-pixel precision is dropped.
            message.buildStream(
                    FlatOperationType.gradientX0,
                    (int) x0Field.getFloat(sourceShader));
            message.buildStream(
                    FlatOperationType.gradientY0,
                    (int) y0Field.getFloat(sourceShader));
            message.buildStream(
                    FlatOperationType.gradientX1,
                    (int) x1Field.getFloat(sourceShader));
            message.buildStream(
                    FlatOperationType.gradientY1,
                    (int) y1Field.getFloat(sourceShader));
            @Nullable final float[] positions =
                    (float[]) positionsField.get(sourceShader);
            if (positions != null) {
                message.buildStream(
                        FlatOperationType.pts,
                        positions
                );
            }
            // TileModeEncoder translates the tile mode before it is written; a null tile mode
            // skips the field.
            @Nullable final Shader.TileMode tileMode = (Shader.TileMode) tileModeField.get(sourceShader);
            if (tileMode != null) {
                message.buildStream(
                        FlatOperationType.tileMode,
                        TileModeEncoder.encode(tileMode)
                );
            }

            // ColorUtils picks colors from the int array field or the long array field; when it
            // returns null, the two single-color fields are written instead.
            @Nullable final int[] colors = ColorUtils.pickColorsFromObjectFields(sourceShader, colorsField, colorLongsField);
            if (colors == null) {
                // fall back to the two single color fields
                message.buildStream(
                        FlatOperationType.colors,
                        new int[]{color0Field.getInt(sourceShader), color1Field.getInt(sourceShader)}
                );
            } else {
                message.buildStream(
                        FlatOperationType.colors,
                        colors
                );
            }
        } catch (IllegalAccessException ignored) {

        }
    }
}
