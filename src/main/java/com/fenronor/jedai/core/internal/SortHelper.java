package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

/** Holds what its factory builds it from. */
public final class SortHelper {
    private final Context context;
    private final Handler handler;

    public SortHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
