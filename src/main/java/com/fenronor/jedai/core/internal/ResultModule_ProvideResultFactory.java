package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResultModule_ProvideResultFactory implements Factory {
    private final ResultModule module;
    private final Provider<ResultInput> provider;

    private ResultModule_ProvideResultFactory(ResultModule module, Provider<ResultInput> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ResultModule_ProvideResultFactory create(ResultModule module, Provider<ResultInput> provider) {
        return new ResultModule_ProvideResultFactory(module, provider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(module.provideResult(provider.get()));
    }
}
