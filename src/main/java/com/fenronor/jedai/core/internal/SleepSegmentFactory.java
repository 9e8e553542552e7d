/*
 * Dagger factory whose create() returns a single shared instance while get() builds a new
 * SleepSegmentHandler per call.
 */
package com.fenronor.jedai.core.internal;

public final class SleepSegmentFactory implements dagger.internal.Factory {
    public static SleepSegmentFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new SleepSegmentHandler();
    }

    /**
     * INSTANCE is created once, when create() first loads this holder class.
     */
    public static final class InstanceHolder {
        static final SleepSegmentFactory INSTANCE = new SleepSegmentFactory();
    }
}
