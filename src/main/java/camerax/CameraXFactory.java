/*
 * Implements CameraFactory.Provider by building a Camera2CameraFactory from the context, camera
 * config, CameraSelector, available-camera limit, CameraX config and stream-spec calculator it
 * receives, passing them on unchanged.
 */
package camerax;

import androidx.camera.core.impl.CameraThreadConfig;
import androidx.camera.core.impl.CameraFactory;

import android.content.Context;

import androidx.camera.camera2.internal.Camera2CameraFactory;
import androidx.camera.core.InitializationException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.internal.StreamSpecsCalculator;

public final class CameraXFactory implements CameraFactory.Provider {

    @Override
    public final CameraFactory newInstance(
            final Context context, final CameraThreadConfig config, final CameraSelector appConfig,
            final long availableCamerasLimit, final CameraXConfig cameraXConfig,
            final StreamSpecsCalculator streamSpecsCalculator)
            throws InitializationException {
        // A fresh Camera2CameraFactory is built on every call, and nothing is cached.
        return new Camera2CameraFactory(context, config, appConfig, availableCamerasLimit, cameraXConfig,
                streamSpecsCalculator);
    }
}
