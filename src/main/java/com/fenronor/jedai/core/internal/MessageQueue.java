package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * A {@link AbstractListenerRegistry} implementation for {@link LocationListener2} listeners.
 */
public final class MessageQueue extends AbstractListenerRegistry<LocationListener2> {
    public MessageQueue(RegistryInfo messageInfo,ListenerSource listenerSource, BoundsCalculator boundsCalculator, Handler handler) {
        super(messageInfo,listenerSource, boundsCalculator, handler);
    }
}
