/*
 * A Dagger factory that creates a new ForegroundStatus on every get call, with one shared factory
 * instance held in a lazily initialised holder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ForegroundStatus_Factory implements Factory {

    public static final class Holder {
        static final ForegroundStatus_Factory INSTANCE = new ForegroundStatus_Factory();
    }

    public static ForegroundStatus_Factory getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ForegroundStatus();
    }
}
