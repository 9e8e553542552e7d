/*
 * Stateless Dagger factory shared as a holder singleton that is created when getInstance() first
 * loads InstanceHolder; each get() still returns a new StateComponent.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class StateComponentFactory implements Factory {

    public static final class InstanceHolder {

        static final StateComponentFactory INSTANCE = new StateComponentFactory();
    }

    public static StateComponentFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Object get() {
        return new StateComponent();
    }
}
