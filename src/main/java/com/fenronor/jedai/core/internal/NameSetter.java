package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getNameSetter). */
public interface NameSetter {
}
