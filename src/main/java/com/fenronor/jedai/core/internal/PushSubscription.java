package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class PushSubscription {
    private final PushDependency dependency;

    public PushSubscription(PushDependency dependency) {
        this.dependency = dependency;
    }
}
