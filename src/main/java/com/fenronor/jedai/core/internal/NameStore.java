package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getNameStore). */
public interface NameStore {
}
