package com.fenronor.jedai.core.internal;

/** A component that {@link CharCipher} hands on as a {@link LocationHistory}. */
public interface Component extends LocationHistory {
}
