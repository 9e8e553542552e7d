package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates creation to the ThreadCreator given to create.
 */
public final class ThreadCreator_CreateFactory implements Factory {
    private final ThreadCreator creator;

    private ThreadCreator_CreateFactory(ThreadCreator threadCreator) {
        this.creator = threadCreator;
    }

    public static ThreadCreator_CreateFactory create(ThreadCreator threadCreator) {
        return new ThreadCreator_CreateFactory(threadCreator);
    }

    @Override
    public final Object get() {
        // A null from create throws NullPointerException, so no null thread is injected.
        return Preconditions.checkNotNullFromProvides(this.creator.create());
    }
}
