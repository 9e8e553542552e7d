/*
 * Dagger factory that resolves a SessionInfo from its provider and hands it to
 * SessionStatusModule.provideSessionStatus, returning whatever the module builds. The result
 * passes through Dagger's null check, so a null from the module surfaces as a NullPointerException
 * at get time rather than later.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SessionStatusFactory implements Factory {
    private final SessionStatusModule hostModule;
    private final Provider<SessionInfo> sessionProvider;

    private SessionStatusFactory(SessionStatusModule hostModule, Provider<SessionInfo> sessionProvider) {
        this.hostModule = hostModule;
        this.sessionProvider = sessionProvider;
    }

    public static SessionStatusFactory create(SessionStatusModule hostModule, Provider<SessionInfo> sessionProvider) {
        return new SessionStatusFactory(hostModule, sessionProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(hostModule.provideSessionStatus(sessionProvider.get()));
    }
}
