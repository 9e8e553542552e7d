/*
 * Supplies UriPermissions for dependency injection. create stores a UriPermissionModule and a
 * UriPermissionChecker provider. Each get call takes a checker from that provider, passes it to
 * the module's provideUriPermissions, and rejects a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * A creator of a {@link UriPermissions}.
 */
public final class CallingUriPermissionFactory implements Factory<UriPermissions> {

    private final UriPermissionModule module;
    private final Provider<UriPermissionChecker> checkerProvider;

    private CallingUriPermissionFactory(UriPermissionModule module, Provider<UriPermissionChecker> checkerProvider) {
        this.module = module;
        this.checkerProvider = checkerProvider;
    }

    @Override
    public UriPermissions get() {
        // checkNotNullFromProvides throws if the module's provides method returned null, so
        // callers of get never receive a null UriPermissions.
        return Preconditions.checkNotNullFromProvides(module.provideUriPermissions(checkerProvider.get()));
    }

    public static CallingUriPermissionFactory create(UriPermissionModule permission,
                                                     Provider<UriPermissionChecker> checkerProvider) {
        return new CallingUriPermissionFactory(permission, checkerProvider);
    }
}
