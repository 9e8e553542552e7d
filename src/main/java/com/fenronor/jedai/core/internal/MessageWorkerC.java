/*
 * Binds AbstractListenerRegistry to MessageTaskC tasks and passes all four collaborators straight
 * to the base constructor, adding nothing else.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class MessageWorkerC extends AbstractListenerRegistry<MessageTaskC> {

    public MessageWorkerC(MessageTaskSource jobScheduler, TraceRecorder messageWorkerB, TimerProvider timerProvider, Handler nullHandler) {
        super(jobScheduler, messageWorkerB, timerProvider, nullHandler);
    }


}
