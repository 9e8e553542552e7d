/*
 * Listener registry for LocationUpdateListener that passes its four collaborators straight to
 * AbstractListenerRegistry and adds no behaviour of its own.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class BackgroundLocationWorker extends AbstractListenerRegistry<LocationUpdateListener> {

    public BackgroundLocationWorker(
            RegistryContext mLogger, AccumulatingSensorSource mSensors,
            BoundsCalculator mPermit, Handler handler) {
        super(mLogger, mSensors, mPermit, handler);
    }
}
