package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResultModule_ProvideResultFactory implements Factory {
    private final ResultModule updates;
    private final Provider<ResultInput> provider;

    private ResultModule_ProvideResultFactory(ResultModule updates, Provider<ResultInput> provider) {
        this.updates = updates;
        this.provider = provider;
    }

    public static ResultModule_ProvideResultFactory create(ResultModule updates, Provider<ResultInput> provider) {
        return new ResultModule_ProvideResultFactory(updates, provider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(updates.provideResult(provider.get()));
    }
}
