package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

/** Handler bindings of the core graph: a handler runs its work on the given thread. */
public final class HandlerModule {
    public Handler provideHandler(HandlerThread thread) {
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
        return new Handler(thread.getLooper());
    }

    public Handler create(HandlerThread thread) {
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
        return new Handler(thread.getLooper());
    }
}
