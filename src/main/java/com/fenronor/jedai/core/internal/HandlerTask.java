/*
 * Specialises AbstractListenerRegistry for Listener and passes its four collaborators, including
 * the Handler, straight to the base constructor, adding no behaviour of its own.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class HandlerTask extends AbstractListenerRegistry<Listener> {
    public HandlerTask(ListenerSource listenerSource, SatelliteStatusDispatcher satelliteStatusDispatcher, PassThroughBounds passThroughBounds, Handler handler) {
        super(listenerSource, satelliteStatusDispatcher, passThroughBounds, handler);
    }
}
