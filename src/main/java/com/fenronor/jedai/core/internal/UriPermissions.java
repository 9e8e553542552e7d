package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class UriPermissions {
    private final UriPermissionChecker checker;

    public UriPermissions(UriPermissionChecker checker) {
        this.checker = checker;
    }
}
