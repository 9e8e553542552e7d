/*
 * Dagger factory that builds a new IdStore on each get() from the ISharedPreferencesFactory its
 * provider returns. Unlike the module-backed factories here, it calls the constructor directly, so
 * there is no provides method and no null check on the result.
 */
package com.fenronor.jedai.core.internal;

public final class IdFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> provider;

    private IdFactory(dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> provider) {
        this.provider = provider;
    }

    public static IdFactory create(dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> provider) {
        return new IdFactory(provider);
    }

    @Override
    public final Object get() {
        com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory preferencesService = provider.get();
        return new IdStore(preferencesService);
    }
}
