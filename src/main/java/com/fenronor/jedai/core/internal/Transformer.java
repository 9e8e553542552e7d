/*
 * A single-method contract that turns a T into a K.
 */
package com.fenronor.jedai.core.internal;

public interface Transformer<T, K> {
    K transform(T object);
}
