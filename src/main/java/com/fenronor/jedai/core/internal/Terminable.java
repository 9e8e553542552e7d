/*
 * Single-method contract for anything that can be ended through terminate.
 */
package com.fenronor.jedai.core.internal;

public interface Terminable {
    void terminate();
}
