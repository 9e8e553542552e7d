/*
 * One stateless factory instance is shared, and each of its get calls returns a new
 * ElapsedRealtimeTracker.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ElapsedRealtimeFactory implements Factory<ElapsedRealtimeTracker> {

    public static ElapsedRealtimeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override public final ElapsedRealtimeTracker get() {
        return new ElapsedRealtimeTracker();
    }

    /**
     * The holder class delays creating the shared factory until create first reads it, and JVM
     * class initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {

        static final ElapsedRealtimeFactory INSTANCE = new ElapsedRealtimeFactory();

    }

}
