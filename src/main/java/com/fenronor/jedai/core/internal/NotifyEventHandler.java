/*
 * Listener registry for StepEventListener callbacks that passes its four collaborators unchanged
 * to AbstractListenerRegistry and adds no behavior of its own.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class NotifyEventHandler extends AbstractListenerRegistry<StepEventListener> {
    public NotifyEventHandler(NotifySource notify, CbListenerHolder cb, PassThroughBounds powerManager, Handler handler) {
        super(notify, cb, powerManager, handler);
    }
}
