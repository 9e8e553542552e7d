package com.fenronor.jedai.core.internal;

/** Builds the graph's push subscription from its dependency. */
public final class PushModule {
    public PushSubscription providePushSubscription(PushDependency dependency) {
        return new PushSubscription(dependency);
    }
}
