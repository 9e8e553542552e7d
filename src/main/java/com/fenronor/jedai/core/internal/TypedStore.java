package com.fenronor.jedai.core.internal;

/** Converts a value of type {@code T} (passed as Object) into a {@code R}. */
public interface TypedStore<T, R> {
    R convert(Object input);
}
