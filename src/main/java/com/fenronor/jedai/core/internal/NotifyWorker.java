package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Built by {@link NotifyWorkerFactory}. */
public final class NotifyWorker {
    private final NotifySource notifySource;
    private final CallbackHolder callbackHolder;
    private final TimerProvider timerProvider;
    private final Handler handler;

    public NotifyWorker(NotifySource notifySource, CallbackHolder callbackHolder, TimerProvider timerProvider, Handler handler) {
        this.notifySource = notifySource;
        this.callbackHolder = callbackHolder;
        this.timerProvider = timerProvider;
        this.handler = handler;
    }
}
