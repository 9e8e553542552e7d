package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Fixes the listener registry's type to LocationUpdateListener; all behaviour is inherited.
 */
public final class HandlerTaskImpl extends AbstractListenerRegistry<LocationUpdateListener> {
    public HandlerTaskImpl(ClientHost clientHost, AmAltReport amAltReport, BoundsCalculator boundsCalculator, Handler handler) {
        super(clientHost, amAltReport, boundsCalculator, handler);
    }
}
