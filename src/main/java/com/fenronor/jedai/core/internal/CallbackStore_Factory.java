/*
 * A Dagger factory that returns a new CallbackStore on every get call, while all callers share one
 * factory instance from a lazily loaded holder class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class CallbackStore_Factory implements Factory {

    /**
     * The holder class is only initialised on the first getInstance call, so INSTANCE is created
     * lazily without explicit locking.
     */
    public static final class Holder {
        static final CallbackStore_Factory INSTANCE = new CallbackStore_Factory();
    }

    public static CallbackStore_Factory getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new CallbackStore();
    }
}
