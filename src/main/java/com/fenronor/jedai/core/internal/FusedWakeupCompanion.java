package com.fenronor.jedai.core.internal;

/** Companion of the fused-location wakeup, exposed by the service graph. */
public interface FusedWakeupCompanion {
}
