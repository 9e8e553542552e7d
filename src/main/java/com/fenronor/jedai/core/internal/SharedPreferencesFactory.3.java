package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory {
    private final SharedPreferencesModule module;
    private final dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider;

    private SharedPreferencesFactory(SharedPreferencesModule module, dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider) {
        this.module = module;
        this.prefsFactoryProvider = prefsFactoryProvider;
    }

    public static SharedPreferencesFactory create(SharedPreferencesModule module, dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider) {
        return new SharedPreferencesFactory(module, prefsFactoryProvider);
    }

    @Override
    public Object get() {
        return (SharedPreferences) dagger.internal.Preconditions.checkNotNullFromProvides(module.getSharedPreferences(prefsFactoryProvider.get()));
    }
}
