package com.fenronor.jedai.core.internal;

public final class HomeCountryFactory implements dagger.internal.Factory {
    private final HomeCountryModule offices;
    private final dagger.internal.Provider<DefaultHomeCountry> provider;

    private HomeCountryFactory(HomeCountryModule offices, dagger.internal.Provider<DefaultHomeCountry> provider) {
        this.offices = offices;
        this.provider = provider;
    }

    public static HomeCountryFactory create(HomeCountryModule offices, dagger.internal.Provider<DefaultHomeCountry> provider) {
        return new HomeCountryFactory(offices, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(offices.provideHomeCountry(provider.get()));
    }
}
