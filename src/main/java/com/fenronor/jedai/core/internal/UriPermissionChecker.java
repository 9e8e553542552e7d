package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getPermissionChecker). */
public interface UriPermissionChecker {
}
