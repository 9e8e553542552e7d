package com.fenronor.jedai.core.internal;

/** Built by RemoteRegistrationFactory from its providers; keeps what it is given. */
public final class RemoteRegistration {
    private final RegistrationSource source;

    public RemoteRegistration(RegistrationSource source) {
        this.source = source;
    }
}
