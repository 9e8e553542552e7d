/*
 * Single-method predicate: accept decides, per element of type T, whether the caller keeps it.
 */
package com.fenronor.jedai.core.internal;

public interface Filter<T> {
    boolean accept(T element);
}
