package com.fenronor.jedai.core.internal;

/** Made by ThreadCreator from an ActivityTransition. */
public final class CallbackResult {
    final ActivityTransition transition;

    public CallbackResult(ActivityTransition transition) {
        this.transition = transition;
    }
}
