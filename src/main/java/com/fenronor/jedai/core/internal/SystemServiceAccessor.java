package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by {@link SystemServiceFactory}. */
public final class SystemServiceAccessor {
    private final AppContext appContext;
    private final SystemTime systemTime;

    public SystemServiceAccessor(AppContext appContext, SystemTime systemTime) {
        this.appContext = appContext;
        this.systemTime = systemTime;
    }
}
