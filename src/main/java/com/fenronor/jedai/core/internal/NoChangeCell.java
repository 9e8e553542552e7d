/*
 * Distinguishable that never reports a difference, whatever it is compared with, null included.
 */
package com.fenronor.jedai.core.internal;

public final class NoChangeCell implements Distinguishable {
    @Override
    public final boolean differsFrom(Distinguishable distinguishable) {
        return false;
    }
}
