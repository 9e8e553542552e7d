package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getRestrictedState). */
public interface RestrictedState {
}
