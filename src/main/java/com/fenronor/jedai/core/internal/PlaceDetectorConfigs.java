package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Holds what its factory builds it from. */
public final class PlaceDetectorConfigs {
    private final Context context;

    public PlaceDetectorConfigs(Context context) {
        this.context = context;
    }
}
