package com.fenronor.jedai.core.internal;

/** The session type SessionStatusModule provides as the SessionStatus. */
public interface SessionInfo extends SessionStatus {
}
