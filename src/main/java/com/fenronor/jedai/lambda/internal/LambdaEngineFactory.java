package com.fenronor.jedai.lambda.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/** Builds the {@link LambdaEngine} of the lambda component; each get() makes a new engine. */
public final class LambdaEngineFactory implements Factory<LambdaEngine> {
    private final Provider<JedAIApiInternal> apiProvider;
    private final Provider<LambdaSetHolder> setProvider;
    private final Provider<ISharedPreferencesFactory> preferencesProvider;
    private final Provider<SystemTime> systemTimeProvider;
    private final Provider<Context> contextProvider;

    public LambdaEngineFactory(LambdaComponentModule module, Provider<JedAIApiInternal> apiProvider,
            Provider<LambdaSetHolder> setProvider, Provider<ISharedPreferencesFactory> preferencesProvider,
            Provider<SystemTime> systemTimeProvider, Provider<Context> contextProvider) {
        this.apiProvider = apiProvider;
        this.setProvider = setProvider;
        this.preferencesProvider = preferencesProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public LambdaEngine get() {
        return new LambdaEngine(apiProvider.get(), setProvider.get(), preferencesProvider.get(),
                systemTimeProvider.get(), contextProvider.get());
    }
}
