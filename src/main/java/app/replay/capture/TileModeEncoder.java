package app.replay.capture;

import android.graphics.Shader;

import org.jetbrains.annotations.NotNull;

/** Numbers a shader tile mode for the recording: CLAMP 0, REPEAT 1, MIRROR 2, DECAL 3. */
public final class TileModeEncoder {
    private TileModeEncoder() {
    }

    public static int encode(@NotNull final Shader.TileMode tileMode) {
        switch (tileMode) {
            case REPEAT:
                return 1;
            case MIRROR:
                return 2;
            case DECAL:
                return 3;
            case CLAMP:
            default:
                return 0;
        }
    }
}
