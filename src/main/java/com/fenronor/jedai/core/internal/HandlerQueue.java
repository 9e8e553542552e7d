/*
 * Registry for LocationUpdateListener objects that adds nothing of its own and forwards all four
 * constructor arguments to AbstractListenerRegistry.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import dagger.Lazy;

public final class HandlerQueue extends AbstractListenerRegistry<LocationUpdateListener> {

    public HandlerQueue(Lazy lazy, AmReport amReport, BoundsCalculator boundsCalculator, Handler handler) {
        super(lazy, amReport, boundsCalculator, handler);
    }
}
