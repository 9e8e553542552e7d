package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A creator of a {@link PermissionEnforcer}.
 */
public final class PermissionEnforcerFromCheckerFactory implements Factory<PermissionEnforcer> {
    /**
     * Every provider is resolved inside get(), so each call builds a new PermissionEnforcer.
     */
    private final Provider<PermissionChecker> permissionProvider;

    private final Provider<CallingPermissionEnforcer> callingPermissionProvider;

    private final Provider<PassThroughBounds> boundsProvider;

    private final Provider<Handler> handlerProvider;

    /**
     * Private so that instances come only from create().
     */
    private PermissionEnforcerFromCheckerFactory(
            Provider<PermissionChecker> permissionProvider,
            Provider<CallingPermissionEnforcer> callingPermissionProvider,
            Provider<PassThroughBounds> boundsProvider,
            Provider<Handler> handlerProvider) {
        this.permissionProvider = permissionProvider;
        this.callingPermissionProvider = callingPermissionProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public PermissionEnforcer get() {
        // Argument order must match the PermissionEnforcer constructor: checker, calling enforcer,
        // bounds, then handler.
        return new PermissionEnforcer(permissionProvider.get(), callingPermissionProvider.get(), boundsProvider.get(), handlerProvider.get());
    }

    public static PermissionEnforcerFromCheckerFactory create(
            Provider<PermissionChecker> permissionProvider,
            Provider<CallingPermissionEnforcer> callingPermissionProvider,
            Provider<PassThroughBounds> boundsProvider,
            Provider<Handler> handlerProvider) {
        // Stores the providers without resolving them; nothing is looked up until get().
        return new PermissionEnforcerFromCheckerFactory(
                permissionProvider, callingPermissionProvider, boundsProvider, handlerProvider);
    }
}
