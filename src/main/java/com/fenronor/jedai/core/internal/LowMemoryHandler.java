package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Built by LowMemoryFactory around the context. */
public final class LowMemoryHandler {
    private final Context context;

    public LowMemoryHandler(Context context) {
        this.context = context;
    }
}
