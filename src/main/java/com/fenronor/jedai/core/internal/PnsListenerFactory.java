/*
 * Dagger factory with one shared instance from create(); each get() constructs a fresh
 * PnsListener.
 */
package com.fenronor.jedai.core.internal;

public final class PnsListenerFactory implements dagger.internal.Factory {
    public static PnsListenerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new PnsListener();
    }

    /**
     * The JVM builds INSTANCE once, when create() first reads it.
     */
    public static final class InstanceHolder {
        static final PnsListenerFactory INSTANCE = new PnsListenerFactory();
    }
}
