package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Built by OnboardingCompletionFactory from its four dependencies, in this order. */
public final class OnboardingCompleter {
    private final OnboardingResetter onboardingResetter;
    private final AppEnablementState appEnablementState;
    private final PassThroughBounds bounds;
    private final Handler handler;

    public OnboardingCompleter(OnboardingResetter onboardingResetter, AppEnablementState appEnablementState, PassThroughBounds bounds, Handler handler) {
        this.onboardingResetter = onboardingResetter;
        this.appEnablementState = appEnablementState;
        this.bounds = bounds;
        this.handler = handler;
    }
}
