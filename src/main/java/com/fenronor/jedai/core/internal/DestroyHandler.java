package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Holds what its factory builds it from. */
public final class DestroyHandler {
    private final Context context;

    public DestroyHandler(Context context) {
        this.context = context;
    }
}
