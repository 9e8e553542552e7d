/*
 * Dagger factory that builds its value by passing an ActivityTransition from the provider to the
 * creator. The creator is held as one fixed instance rather than through a provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CallbackResultFactory implements Factory {
    private final ThreadCreator creator;
    private final Provider<ActivityTransition> transitionProvider;

    private CallbackResultFactory(ThreadCreator threadCreator, Provider<ActivityTransition> transitionProvider) {
        this.creator = threadCreator;
        this.transitionProvider = transitionProvider;
    }

    public static CallbackResultFactory create(ThreadCreator threadCreator, Provider<ActivityTransition> transitionProvider) {
        return new CallbackResultFactory(threadCreator, transitionProvider);
    }

    @Override
    public final Object get() {
        // The transition is fetched again on each call, and checkNotNullFromProvides throws a
        // NullPointerException if create returns null.
        return Preconditions.checkNotNullFromProvides(this.creator.create(this.transitionProvider.get()));
    }
}
