package com.fenronor.jedai.core.internal;

/** Binds the internal API as the {@link ApiDependency}. */
public final class InternalApiModule {
    public ApiDependency provideApiDependency(JedAIApiInternal apiInternal) {
        return apiInternal;
    }
}
