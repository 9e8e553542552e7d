package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

/**
 * The INSTANCE is shared and holds no state, but each get() still builds a new EndpointDataSource.
 */
public final class EndpointDataSource_Factory implements Factory<EndpointDataSource> {
    @Override
    public final EndpointDataSource get() {
        return new EndpointDataSource();
    }

    public static final class InstanceHolder {
        public static final EndpointDataSource_Factory INSTANCE = new EndpointDataSource_Factory();
    }
}
