/*
 * Accepts a single value of any type per call and returns nothing.
 */
package com.fenronor.jedai.jema.internal;

public interface ObjectSink {
    void accept(Object value);
}
