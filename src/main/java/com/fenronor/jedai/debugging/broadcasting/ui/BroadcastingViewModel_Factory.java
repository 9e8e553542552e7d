/*
 * Creates a new BroadcastingViewModel on every get(), while create() hands back one shared factory
 * instance.
 */
package com.fenronor.jedai.debugging.broadcasting.ui;

import dagger.internal.Factory;

public final class BroadcastingViewModel_Factory implements Factory<BroadcastingViewModel> {
    @Override
    public BroadcastingViewModel get() {
        return newInstance();
    }

    public static BroadcastingViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BroadcastingViewModel newInstance() {
        return new BroadcastingViewModel();
    }

    /**
     * The holder class is initialized on first access, so the shared factory is built lazily and
     * only once, with thread safety from JVM class initialization.
     */
    public static final class InstanceHolder {
        static final BroadcastingViewModel_Factory INSTANCE = new BroadcastingViewModel_Factory();

        private InstanceHolder() {
        }
    }
}
