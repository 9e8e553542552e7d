package com.fenronor.jedai.core.internal;

/** Built by PermissionFactory; keeps the URI permission listener and the enforcer. */
public final class PermissionChecker {
    private final UriPermissionListener uriPermissionListener;
    private final PermissionEnforcer enforcer;

    public PermissionChecker(UriPermissionListener uriPermissionListener, PermissionEnforcer enforcer) {
        this.uriPermissionListener = uriPermissionListener;
        this.enforcer = enforcer;
    }
}
