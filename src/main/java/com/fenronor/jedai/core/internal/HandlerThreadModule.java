package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

/** Dagger module of HandlerThreadFactory: a new, not yet started, handler thread. */
public final class HandlerThreadModule {
    public HandlerThread provideHandlerThread() {
        return new HandlerThread(HandlerThreadModule.class.getSimpleName());
    }
}
