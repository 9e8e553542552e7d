package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenFactory implements Factory {
    private final Provider<RegistrationSource> provider;

    private TokenFactory(Provider<RegistrationSource> provider) {
        this.provider = provider;
    }

    public static TokenFactory create(Provider<RegistrationSource> provider) {
        return new TokenFactory(provider);
    }

    @Override
    public final Object get() {
        return new RemoteRegistration(provider.get());
    }
}
