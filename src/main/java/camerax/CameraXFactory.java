/*
 * Implements CameraFactory.CameraFactoryProvider by building an x_2 from the context, camera
 * config, t_2 app config and available-camera limit it receives, passing them on unchanged.
 */
package camerax;

import F.CameraConfig;
import F.CameraFactory;

import android.content.Context;

import androidx.camera.camera2.internal.x_2;
import androidx.camera.core.InitializationException;
import androidx.camera.core.t_2;

public final class CameraXFactory implements CameraFactory.CameraFactoryProvider {

    @Override
    public final CameraFactory newInstance(
            final Context context, final CameraConfig config, final t_2 appConfig,
            final long availableCamerasLimit)
            throws InitializationException {
        // A fresh x_2 is built on every call, and nothing is cached.
        return new x_2(context, config, appConfig, availableCamerasLimit);
    }
}
