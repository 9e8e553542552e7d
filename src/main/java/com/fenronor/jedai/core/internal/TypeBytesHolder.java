package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getTypeBytesHolder). */
public interface TypeBytesHolder {
}
