package com.fenronor.jedai.core.internal;

/** Orientation bindings. */
public final class OrientationUpdatesModule {
    public OrientationUpdates provideOrientationUpdates(OrientationUpdatesImpl impl) {
        return impl;
    }
}
