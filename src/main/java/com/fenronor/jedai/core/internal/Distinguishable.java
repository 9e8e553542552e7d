/*
 * Lets an object report whether another instance carries values different from its own.
 */
package com.fenronor.jedai.core.internal;

public interface Distinguishable {
    boolean differsFrom(Distinguishable distinguishable);
}
