package com.fenronor.jedai.core.internal;

/** A component that reports to callbacks of type {@code T}; its users read no members of it. */
public interface CallbackRegistry<T> {
}
