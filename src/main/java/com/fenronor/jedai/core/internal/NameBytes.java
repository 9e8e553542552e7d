package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Built by NameBytesFactory on the context, which it keeps. */
public final class NameBytes {
    private final Context context;

    public NameBytes(Context context) {
        this.context = context;
    }
}
