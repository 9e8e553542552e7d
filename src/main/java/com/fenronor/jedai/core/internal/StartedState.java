package com.fenronor.jedai.core.internal;

/** Injected dependency; its users call no members on it. */
public interface StartedState {
}
