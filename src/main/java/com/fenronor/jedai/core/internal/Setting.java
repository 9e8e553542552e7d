package com.fenronor.jedai.core.internal;

/** A setting holding a value of type T. */
public interface Setting<T> {
}
