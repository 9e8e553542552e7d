/*
 * Declares one availability check, plus a constant array holding the values 1 and 2 that every
 * implementer shares.
 */
package com.fenronor.jedai.core.internal;

public interface LocationAvailability {
    long[] SUPPORTED_TYPES = new long[]{1, 2};

    boolean isAvailable();
}
