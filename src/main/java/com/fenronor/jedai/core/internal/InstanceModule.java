package com.fenronor.jedai.core.internal;

/** Module behind InstanceFactory. */
public final class InstanceModule {
    public Instance provideInstance(DefaultInstance instance) {
        return instance;
    }
}
