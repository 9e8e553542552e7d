package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

/**
 * The SystemTime here resolves to this package's class, not
 * com.fenronor.jedai.core.common.SystemTime.
 */
public final class SystemTime_Factory implements Factory {

    public static final class InstanceHolder {

        static final SystemTime_Factory INSTANCE = new SystemTime_Factory();
    }

    public static SystemTime_Factory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Object get() {
        return new SystemTime();
    }
}
