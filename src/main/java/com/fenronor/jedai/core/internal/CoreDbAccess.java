package com.fenronor.jedai.core.internal;

/** Built by CoreDbAccess_Factory on the core database registry, which it keeps. */
public final class CoreDbAccess {
    private final CoreDbRegistry registry;

    public CoreDbAccess(CoreDbRegistry registry) {
        this.registry = registry;
    }
}
