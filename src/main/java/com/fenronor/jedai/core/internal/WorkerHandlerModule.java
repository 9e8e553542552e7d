package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

/** The worker handler of the core graph, on the worker thread. */
public final class WorkerHandlerModule {
    public Handler provideHandler(HandlerThread thread) {
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
        return new Handler(thread.getLooper());
    }
}
