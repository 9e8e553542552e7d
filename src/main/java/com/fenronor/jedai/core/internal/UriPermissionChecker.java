package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

/** Service graph entry point type (ServiceComponent#getPermissionChecker); UriPermissionFactory builds it. */
public final class UriPermissionChecker {
    private final Context context;
    private final SystemTime systemTime;

    public UriPermissionChecker(Context context, SystemTime systemTime) {
        this.context = context;
        this.systemTime = systemTime;
    }
}
