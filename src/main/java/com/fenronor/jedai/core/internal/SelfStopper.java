package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getSelfStopper). */
public interface SelfStopper {
}
