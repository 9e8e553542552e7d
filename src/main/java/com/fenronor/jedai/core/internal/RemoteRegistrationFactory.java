/*
 * Dagger factory that wraps the RegistrationSource from its provider in a new RemoteRegistration
 * on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoteRegistrationFactory implements Factory {
    private final Provider<RegistrationSource> provider;

    private RemoteRegistrationFactory(Provider<RegistrationSource> provider) {
        this.provider = provider;
    }

    public static RemoteRegistrationFactory create(Provider<RegistrationSource> provider) {
        return new RemoteRegistrationFactory(provider);
    }

    @Override
    public final Object get() {
        // No instance is kept between calls, so each get call returns a separate
        // RemoteRegistration.
        return new RemoteRegistration(provider.get());
    }
}
