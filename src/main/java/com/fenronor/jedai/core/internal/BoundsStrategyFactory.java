/*
 * Dagger factory kept as a lazily created singleton through its holder class; each get() call
 * still builds a new PassThroughBounds instead of reusing one.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BoundsStrategyFactory implements Factory {

    public static final class InstanceHolder {
        static final BoundsStrategyFactory INSTANCE = new BoundsStrategyFactory();
    }

    public static BoundsStrategyFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new PassThroughBounds();
    }
}
