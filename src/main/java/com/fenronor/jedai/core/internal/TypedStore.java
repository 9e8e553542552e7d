package com.fenronor.jedai.core.internal;

/** A store of values of type {@code T} keyed by {@code K}; its users read no members of it. */
public interface TypedStore<T, K> {
}
