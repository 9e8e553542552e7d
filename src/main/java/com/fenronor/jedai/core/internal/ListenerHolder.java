package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.Looper;

/** A listener together with the handler its callbacks are posted on. */
public class ListenerHolder<T> {
    public final Handler handler;
    public final T listener;

    public ListenerHolder(Handler handler, T listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public ListenerHolder(T listener) {
        this(new Handler(Looper.getMainLooper()), listener);
    }
}
