package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getSizeSource). */
public interface SizeSource {
}
