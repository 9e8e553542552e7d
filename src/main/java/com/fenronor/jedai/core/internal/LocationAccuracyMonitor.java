package com.fenronor.jedai.core.internal;

/** Watches location accuracy; supplied by the host through CoreDependencies. */
public interface LocationAccuracyMonitor {
}
