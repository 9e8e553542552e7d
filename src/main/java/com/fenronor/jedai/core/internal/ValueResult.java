package com.fenronor.jedai.core.internal;

/** A result carrying a value of type T (see CipherUtil); its users read no members of it. */
public interface ValueResult<T> {
}
