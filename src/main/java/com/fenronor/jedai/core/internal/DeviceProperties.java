package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

/**
 * The SystemTime here resolves to this package's class, not
 * com.fenronor.jedai.core.common.SystemTime.
 */
public final class DeviceProperties implements Factory {

    public static final class InstanceHolder {

        static final DeviceProperties INSTANCE = new DeviceProperties();
    }

    public static DeviceProperties getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Object get() {
        return new SystemTime();
    }
}
