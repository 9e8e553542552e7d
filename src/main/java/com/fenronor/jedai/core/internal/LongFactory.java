/*
 * Dagger factory that asks LocationModule.provideLongSetting for a value built from the current
 * BackgroundLocationLimitation. Each get call resolves the provider and calls the module again.
 */
package com.fenronor.jedai.core.internal;

public final class LongFactory implements dagger.internal.Factory {
    private final LocationModule module;

    private final dagger.internal.Provider<BackgroundLocationLimitation> backgroundLocationLimitationProvider;

    private LongFactory(LocationModule module, dagger.internal.Provider<BackgroundLocationLimitation> backgroundLocationLimitationProvider) {
        this.module = module;
        this.backgroundLocationLimitationProvider = backgroundLocationLimitationProvider;
    }

    @java.lang.Override
    public Object get(){
        // A null from provideLongSetting throws here instead of reaching the injection site.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideLongSetting(backgroundLocationLimitationProvider.get())
        );
    }

    public static LongFactory create(
            LocationModule module, dagger.internal.Provider<BackgroundLocationLimitation> backgroundLocationLimitationProvider) {
        return new LongFactory(module, backgroundLocationLimitationProvider);
    }
}
