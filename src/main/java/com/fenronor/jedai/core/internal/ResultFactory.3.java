package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResultFactory implements Factory {
    private final ResultModule updates;
    private final Provider<ResultInput> provider;

    private ResultFactory(ResultModule updates, Provider<ResultInput> provider) {
        this.updates = updates;
        this.provider = provider;
    }

    public static ResultFactory create(ResultModule updates, Provider<ResultInput> provider) {
        return new ResultFactory(updates, provider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(updates.provideResult(provider.get()));
    }
}
