/*
 * Fixes the registry's element type to LocationUpdateListener and forwards all four constructor
 * arguments unchanged to the base class.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * A {@link AbstractListenerRegistry} implementation for {@link LocationUpdateListener} listeners.
 */
public final class MessageQueue extends AbstractListenerRegistry<LocationUpdateListener> {
    public MessageQueue(RegistryInfo messageInfo,ListenerSource listenerSource, BoundsCalculator boundsCalculator, Handler handler) {
        super(messageInfo,listenerSource, boundsCalculator, handler);
    }
}
