/*
 * Listener registry for StepEventListener callbacks that forwards its step source, executor,
 * bounds and Handler unchanged to AbstractListenerRegistry.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class StepEventHandler extends AbstractListenerRegistry<StepEventListener> {
    public StepEventHandler(StepSource stepSource, CapacityTaskImpl executor, PassThroughBounds powerManager, Handler handler) {
        super(stepSource, executor, powerManager, handler);
    }
}
