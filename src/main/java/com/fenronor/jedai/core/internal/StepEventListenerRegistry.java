package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Listener registry for StepEventListener. All of its behaviour is inherited from
 * AbstractListenerRegistry.
 */
public final class StepEventListenerRegistry extends AbstractListenerRegistry<StepEventListener> {

    public StepEventListenerRegistry(StepEventSource message, ServiceLocator2 serviceLocator, TimerProvider timerProvider, Handler nullHandler) {
        super(message, serviceLocator, timerProvider, nullHandler);
    }


}
