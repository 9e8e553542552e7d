/*
 * Declares two no-argument callbacks that implementers run for side effects only.
 */
package com.fenronor.jedai.core.internal;

public interface LocationHistory {
    void PlaceV1$Manifest();

    void getVersion();
}
