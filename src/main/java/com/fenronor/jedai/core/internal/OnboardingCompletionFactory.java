/*
 * Dagger factory that builds an OnboardingCompleter from an OnboardingResetter, an
 * AppEnablementState, a PassThroughBounds value and an Android Handler. The constructor is
 * private, so factories come only from create, and each get call resolves the four providers again
 * and returns a new completer.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class OnboardingCompletionFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<OnboardingResetter> onboardingProvider;
    private final dagger.internal.Provider<AppEnablementState> appProvider;
    private final dagger.internal.Provider<PassThroughBounds> boundsProvider;
    /**
     * Handler given to the completer; the thread it runs on is fixed by whatever binding supplies
     * it.
     */
    private final dagger.internal.Provider<Handler> handlerProvider;

    private OnboardingCompletionFactory(dagger.internal.Provider<OnboardingResetter> onboardingProvider, dagger.internal.Provider<AppEnablementState> appProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.onboardingProvider = onboardingProvider;
        this.appProvider = appProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    public static OnboardingCompletionFactory create(dagger.internal.Provider<OnboardingResetter> onboardingProvider, dagger.internal.Provider<AppEnablementState> appProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new OnboardingCompletionFactory(onboardingProvider, appProvider, boundsProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // Argument order mirrors the field order.
        return new OnboardingCompleter(this.onboardingProvider.get(), this.appProvider.get(), this.boundsProvider.get(), this.handlerProvider.get());
    }
}
