package app.replay.capture;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.bravemex.core.graphics.VehicleInfoDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Encodes gradient shaders (LinearGradient, RadialGradient, SweepGradient)
 * by dispatching to dedicated per-shader encoders.
 */
public class ShaderEncoder {

    /**
     * Encode a shader into the message. Dispatches to per-shader-type encoders.
     */
    public static void encode(@NotNull final VehicleInfoDialog message, @Nullable final Shader shader) {
        // A null shader writes nothing.
        if (shader == null) {
            return;
        }

        // Other shader types, such as BitmapShader or ComposeShader, are not encoded and leave the
        // message unchanged.
        if (shader instanceof LinearGradient) {
            LinearGradientEncoder.encode(message, (LinearGradient) shader);
        } else if (shader instanceof RadialGradient) {
            RadialGradientEncoder.encode(message, (RadialGradient) shader);
        } else if (shader instanceof SweepGradient) {
            SweepGradientEncoder.encode(message, (SweepGradient) shader);
        }
    }
}
