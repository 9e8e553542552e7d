package app.replay.capture;

import android.graphics.PorterDuff;

import org.jetbrains.annotations.Nullable;

import lr.android.canvas.Canvas;

/**
 * Maps a PorterDuff.Mode (read by reflection from a PorterDuffColorFilter, hence typed Object) to
 * the proto composite type; the BlendMode counterpart is BlendModeMapper.
 */
public final class BuyTicketFragment {
    private BuyTicketFragment() {
    }

    /** Null for anything that isn't a PorterDuff.Mode. */
    @Nullable
    public static Canvas.CompositeType encode(@Nullable final Object mode) {
        if (!(mode instanceof PorterDuff.Mode)) {
            return null;
        }
        switch ((PorterDuff.Mode) mode) {
            // PorterDuff's MULTIPLY and ADD are the blend modes MODULATE and PLUS
            case MULTIPLY:
                return Canvas.CompositeType.MODULATE;
            case ADD:
                return Canvas.CompositeType.PLUS;
            default:
                // every other PorterDuff mode has a composite type of the same name
                return Canvas.CompositeType.valueOf(((PorterDuff.Mode) mode).name());
        }
    }
}
