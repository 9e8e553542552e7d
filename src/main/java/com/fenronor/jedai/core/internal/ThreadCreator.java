package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

/** Module behind ThreadCreator_CreateFactory and CallbackResultFactory. */
public final class ThreadCreator {
    public final HandlerThread create() {
        return new HandlerThread(ThreadCreator.class.getSimpleName());
    }

    public final CallbackResult create(ActivityTransition transition) {
        return new CallbackResult(transition);
    }
}
