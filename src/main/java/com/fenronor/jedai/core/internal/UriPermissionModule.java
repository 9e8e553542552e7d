package com.fenronor.jedai.core.internal;

/** Builds the graph's UriPermissions from its checker. */
public final class UriPermissionModule {
    public UriPermissions provideUriPermissions(UriPermissionChecker checker) {
        return new UriPermissions(checker);
    }
}
