package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Fixes the listener registry's type to LocationListener2; all behaviour is inherited.
 */
public final class HandlerTaskImpl extends AbstractListenerRegistry<LocationListener2> {
    public HandlerTaskImpl(ClientHost clientHost, AmAltReport amAltReport, BoundsCalculator boundsCalculator, Handler handler) {
        super(clientHost, amAltReport, boundsCalculator, handler);
    }
}
