package com.fenronor.jedai.core.internal;

import android.os.Handler;

import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/** Core bindings of the graph: the coroutine dispatcher of a handler's thread. */
public final class CoreModule {
    public HandlerDispatcher provideDispatcher(Handler handler) {
        return HandlerDispatcherKt.from(handler);
    }
}
