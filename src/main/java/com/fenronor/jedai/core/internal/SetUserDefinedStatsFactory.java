/*
 * One stateless factory instance is shared, and each of its get calls returns a new
 * UserDefinedStringStats.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SetUserDefinedStatsFactory implements Factory<UserDefinedStringStats> {

    public static SetUserDefinedStatsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override public final UserDefinedStringStats get() {
        return new UserDefinedStringStats();
    }

    /**
     * The holder class defers creating the shared factory until create first reads it, and JVM
     * class initialization makes that thread-safe.
     */
    public static final class InstanceHolder {

        static final SetUserDefinedStatsFactory INSTANCE = new SetUserDefinedStatsFactory();

    }

}
