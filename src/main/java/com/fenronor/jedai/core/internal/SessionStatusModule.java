package com.fenronor.jedai.core.internal;

/** Dagger module of SessionStatusFactory: provides the SessionInfo as the SessionStatus. */
public final class SessionStatusModule {
    public SessionStatus provideSessionStatus(SessionInfo info) {
        return info;
    }
}
