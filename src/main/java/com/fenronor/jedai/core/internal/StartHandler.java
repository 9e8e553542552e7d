package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class StartHandler {
    private final DestroyHandler destroyHandler;

    public StartHandler(DestroyHandler destroyHandler) {
        this.destroyHandler = destroyHandler;
    }
}
