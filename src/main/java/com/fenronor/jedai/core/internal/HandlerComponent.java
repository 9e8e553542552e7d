package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

/** Built by HandlerComponentFactory from its providers; keeps what it is given. */
public final class HandlerComponent {
    private final Context context;
    private final Handler handler;

    public HandlerComponent(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
