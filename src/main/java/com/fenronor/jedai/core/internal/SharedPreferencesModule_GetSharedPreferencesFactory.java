package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

public final class SharedPreferencesModule_GetSharedPreferencesFactory implements dagger.internal.Factory {
    private final SharedPreferencesModule module;
    private final dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider;

    private SharedPreferencesModule_GetSharedPreferencesFactory(SharedPreferencesModule module, dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider) {
        this.module = module;
        this.prefsFactoryProvider = prefsFactoryProvider;
    }

    public static SharedPreferencesModule_GetSharedPreferencesFactory create(SharedPreferencesModule module, dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider) {
        return new SharedPreferencesModule_GetSharedPreferencesFactory(module, prefsFactoryProvider);
    }

    @Override
    public Object get() {
        return (SharedPreferences) dagger.internal.Preconditions.checkNotNullFromProvides(module.getSharedPreferences(prefsFactoryProvider.get()));
    }
}
