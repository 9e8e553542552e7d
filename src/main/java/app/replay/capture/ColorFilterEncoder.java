package app.replay.capture;

import app.util.ReflectionUtils;

import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.view.View;

import com.bravemex.core.graphics.FlatOperationType;
import com.bravemex.core.graphics.VehicleInfoDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Field;

import lr.android.canvas.Canvas;

/**
 * Writes a color filter's color, composite type and optional view size into a VehicleInfoDialog
 * message through buildStream.
 */
public class ColorFilterEncoder {
    public static final Field colorField;
    public static final Field modeField;

    public static final boolean reflectionAvailable;

    /**
     * In order to serialize the PorterDuffColorFilter we need to access
     * the mColor and mMode fields by reflection. If either lookup fails,
     * PorterDuffColorFilter encoding is skipped.
     */
    static {
        // Locals let each static final field be assigned exactly once, even when a lookup throws
        // partway.
        Field colorFieldResult = null;
        Field modeFieldResult = null;

        boolean isReflectionAvailable = false;
        try {
            colorFieldResult = ReflectionUtils.getBlacklistedField(PorterDuffColorFilter.class, "mColor");
            modeFieldResult = ReflectionUtils.getBlacklistedField(PorterDuffColorFilter.class, "mMode");
            // Set only after both lookups succeed. If mMode fails, colorField may be non-null but
            // the flag stays false.
            isReflectionAvailable = true;
        } catch (NoSuchFieldException | ClassNotFoundException ignored) {
            // mColor or mMode field not found
        }

        colorField = colorFieldResult;
        modeField = modeFieldResult;
        reflectionAvailable = isReflectionAvailable;
    }

    /**
     * Writes the color and composite type of a BlendModeColorFilter to the message.
     */
    public static void encodeBlendModeFilter(
            @NotNull final VehicleInfoDialog message,
            @NotNull final BlendModeColorFilter colorFilter
    ) {
        message.buildStream(FlatOperationType.colorFilterColor, colorFilter.getColor());
        message.buildStream(
                FlatOperationType.compositeType,
                BlendModeMapper.encode(colorFilter.getMode()).getNumber());
    }

    /**
     * Writes the color and composite type of a PorterDuffColorFilter to the message.
     */
    public static void encodePorterDuffFilter(
        @NotNull final VehicleInfoDialog message,
        @NotNull final PorterDuffColorFilter colorFilter
    ) {
        // the reflected fields could not be looked up
        if (!reflectionAvailable) {
            return;
        }

        // If a field read throws IllegalAccessException, anything already written stays in the
        // message and the rest is skipped.
        try {
            // encode the mColor field
            message.buildStream(FlatOperationType.colorFilterColor, colorField.getInt(colorFilter));

            // encode the mMode field
            Object filterModeField = modeField.get(colorFilter);
            // The reflected mode is converted by BuyTicketFragment.encode. A null result writes
            // only the color, with no composite type.
            Canvas.CompositeType compositeType = BuyTicketFragment.encode(filterModeField);
            if (compositeType != null) {
                message.buildStream(
                    FlatOperationType.compositeType,
                    compositeType.getNumber()
                );
            }
        } catch (IllegalAccessException ignored) {

        }
    }

    public static void encode(
        @Nullable final View view,
        @NotNull final VehicleInfoDialog message,
        @Nullable final ColorFilter colorFilter
    ) {
        // A null filter writes nothing, not even the view size.
        if (colorFilter == null) {
            return;
        }

        // The size is written before the filter type is checked, so it is present even when
        // neither filter type matches.
        if (view != null) {
            message.buildStream(FlatOperationType.compositeWidth, view.getWidth());
            message.buildStream(FlatOperationType.compositeHeight, view.getHeight());
        }

        if (colorFilter instanceof PorterDuffColorFilter) {
            encodePorterDuffFilter(message, (PorterDuffColorFilter) colorFilter);
        }

        // BlendModeColorFilter exists only from API 29, so the type test is guarded by the SDK
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (colorFilter instanceof BlendModeColorFilter) {
                encodeBlendModeFilter(message, (BlendModeColorFilter) colorFilter);
            }
        }
    }
}
