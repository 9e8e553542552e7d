package com.fenronor.jedai.core.internal;

/** Watches runtime permissions; supplied by the host through CoreDependencies. */
public interface PermissionsMonitor {
}
