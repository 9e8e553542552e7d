/*
 * Dagger factory that returns a new ExceptionSimulator on each get(), while create always hands
 * back the single shared factory instance.
 */
package com.fenronor.jedai.core.internal;

public final class SimulateHandledExceptionFactory implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return new ExceptionSimulator();
    }

    public static SimulateHandledExceptionFactory create() {
        return SimulateHandledExceptionFactory.Holder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE on first use of Holder, so create needs no locking.
     */
    public static final class Holder {
        static final SimulateHandledExceptionFactory INSTANCE = new SimulateHandledExceptionFactory();
    }
}
