package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getNameBytesSource). */
public interface NameBytesSource {
}
