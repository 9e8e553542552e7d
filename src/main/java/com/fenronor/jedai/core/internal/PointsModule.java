package com.fenronor.jedai.core.internal;

/** Binds the points to their implementation. */
public final class PointsModule {
    public Points providePoints(PointsImpl points) {
        return points;
    }
}
