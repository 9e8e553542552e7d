package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

/** Starts a handler thread if needed and creates a handler on its looper. */
public final class HandlerCreator {
    public Handler createHandler(HandlerThread thread) {
        if (!thread.isAlive()) {
            thread.start();
        }
        return new Handler(thread.getLooper());
    }
}
