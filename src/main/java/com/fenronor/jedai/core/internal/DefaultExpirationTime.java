package com.fenronor.jedai.core.internal;

/** The expiration time TimingModule binds. */
public final class DefaultExpirationTime implements ExpirationTime {
}
