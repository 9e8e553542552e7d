package com.fenronor.jedai.core.internal;

/** The fastest interval TimingModule binds. */
public final class DefaultFastestInterval implements FastestInterval {
}
