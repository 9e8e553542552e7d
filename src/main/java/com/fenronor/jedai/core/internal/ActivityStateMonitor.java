package com.fenronor.jedai.core.internal;

/** Reports whether the monitored activity state is active. */
public interface ActivityStateMonitor {
    boolean isActive();
}
