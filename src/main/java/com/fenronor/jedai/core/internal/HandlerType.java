package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Wraps the handler it runs on; built by {@link HandlerTypeFactory}. */
public final class HandlerType {
    private final Handler handler;

    public HandlerType(Handler handler) {
        this.handler = handler;
    }
}
