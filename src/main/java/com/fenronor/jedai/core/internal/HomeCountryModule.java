package com.fenronor.jedai.core.internal;

/** Binds the default home country as the graph's HomeCountry. */
public final class HomeCountryModule {
    public HomeCountry provideHomeCountry(DefaultHomeCountry country) {
        return country;
    }
}
