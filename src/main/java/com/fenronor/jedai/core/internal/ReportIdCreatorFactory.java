/*
 * Supplies the report id creator: get() takes an ISharedPreferencesFactory from the provider and
 * passes it to ReportIdModule.provideReportIdCreator. A null result raises an exception instead of
 * being returned.
 */
package com.fenronor.jedai.core.internal;

public final class ReportIdCreatorFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> provider;
    private final ReportIdModule module;

    private ReportIdCreatorFactory(ReportIdModule module, dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The provider and the module are both consulted on every get() call, so nothing is reused
        // between calls.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideReportIdCreator(provider.get()));
    }

    public static ReportIdCreatorFactory create(ReportIdModule module, dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> provider) {
        return new ReportIdCreatorFactory(module, provider);
    }
}
