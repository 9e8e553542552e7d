package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Built by PermissionEnforcer_Factory on a capacity ensurer, or by
 * PermissionEnforcerFromCheckerFactory on a checker, calling enforcer, bounds and handler; keeps
 * what it is given.
 */
public final class PermissionEnforcer {
    private final CapacityEnsurer capacityEnsurer;
    private final PermissionChecker checker;
    private final CallingPermissionEnforcer callingEnforcer;
    private final PassThroughBounds bounds;
    private final Handler handler;

    public PermissionEnforcer(CapacityEnsurer capacityEnsurer) {
        this(capacityEnsurer, null, null, null, null);
    }

    public PermissionEnforcer(PermissionChecker checker, CallingPermissionEnforcer callingEnforcer,
            PassThroughBounds bounds, Handler handler) {
        this(null, checker, callingEnforcer, bounds, handler);
    }

    private PermissionEnforcer(CapacityEnsurer capacityEnsurer, PermissionChecker checker,
            CallingPermissionEnforcer callingEnforcer, PassThroughBounds bounds, Handler handler) {
        this.capacityEnsurer = capacityEnsurer;
        this.checker = checker;
        this.callingEnforcer = callingEnforcer;
        this.bounds = bounds;
        this.handler = handler;
    }
}
