/*
 * Stateless Dagger factory shared as a holder singleton that is created when getInstance() first
 * loads InstanceHolder; each get() still returns a new StreamComponent.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class StreamComponentFactory implements Factory {

    public static final class InstanceHolder {

        static final StreamComponentFactory INSTANCE = new StreamComponentFactory();
    }

    public static StreamComponentFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Object get() {
        return new StreamComponent();
    }
}
